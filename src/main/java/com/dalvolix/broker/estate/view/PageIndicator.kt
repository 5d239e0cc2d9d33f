package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * One dot per page of a ViewPager; the dot of the current page is selected.
 */
class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        gravity = Gravity.CENTER
    }

    /** Shows count dots of icon (a drawable with a selected state), each size pixels wide. */
    fun setIndicatorIcon(@DrawableRes icon: Int, size: Int, count: Int) {
        removeAllViews()
        for (i in 0 until count) {
            addView(ImageView(context).apply {
                setImageResource(icon)
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        select(0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
