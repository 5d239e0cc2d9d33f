/*
 * A ViewPager that, on any page but the first, takes over a touch gesture once it moves more
 * sideways than vertically, so it can page while nested in another pager.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

/**
 * <p>
 *     功能描述： 解决Viewpager有滑动冲突的时候嵌套Viewpager
 * </p>
 */
class InterceptTouchEventViewPager : ViewPager {

    private var startY: Float = 0.toFloat()
    private var startX: Float = 0.toFloat()

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs)

    /**
     * On page 0 it never intercepts and does not record the down point. Elsewhere, a down at
     * (100,100) and a move to (130,110) give 30 > 10, so it intercepts; otherwise ViewPager
     * decides.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (currentItem == 0) {
            return false
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                val endY = ev.y
                val endX = ev.x

                val distanceX = abs(endX - startX)
                val distanceY = abs(endY - startY)
                if (distanceX > distanceY) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
