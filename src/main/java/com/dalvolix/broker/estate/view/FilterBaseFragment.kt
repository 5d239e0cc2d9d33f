/*
 * Base for a filter panel that inflates a given layout into itself and shows or hides it, sliding
 * with the push_right animations unless setFilterAnim replaces them. isShow turns true at once on
 * show, but on an animated dismiss it stays true until the out animation's end callback clears it
 * and hides the view. animLoading blocks a second animated call until that callback runs.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.zhy.autolayout.AutoFrameLayout

abstract class FilterBaseFragment constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, layoutId: Int):
        AutoFrameLayout(context, attrs, defStyleAttr), FilterBase {
    var isShow: Boolean = false //显示标志
    var animLoading = false //加载动画标志
    private var filter: View? = null //筛选界面布局
    //动画
    private var filterIn: Animation
    private var filterOut: Animation
    private var selectListener: FilterResultListener? = null
    init {
        // With attachToRoot true the layout is added to this view, and filter keeps what inflate
        // returns.
        filter = LayoutInflater.from(context).inflate(layoutId, this, true)
        //动画初始化
        filterIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in)
        filterOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out)
        // Attaches the end listeners, so the flags are reset when an animation ends even if
        // setFilterAnim is never called again.
        setFilterAnim(filterIn, filterOut)
    }

    /**设置子布局位置*/
    fun setFilterGravity(gravity: Int){
        val childParams = filter!!.layoutParams
        if(childParams is FrameLayout.LayoutParams){
            childParams.gravity = gravity
        }
        filter!!.layoutParams = childParams
    }

    /**动画*/
    fun setFilterAnim(inAnim: Animation, outAnim: Animation){
        filterIn = inAnim
        filterOut = outAnim
        // A local class, so its callbacks write this view's flags; one instance is made for each
        // direction, told apart by isDismiss.
        class FilterAnimListener(val isDismiss: Boolean) : Animation.AnimationListener{

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                animLoading = false
                if(isDismiss){
                    isShow = false
                    visibility = View.GONE
                }
            }

        }
        filterIn.setAnimationListener(FilterAnimListener(false))
        filterOut.setAnimationListener(FilterAnimListener(true))
    }

    override fun setFilterResultListener(selectListener: FilterResultListener?){
        this.selectListener = selectListener
    }

    /**子类需要重写*/
    open fun getTitle(): CharSequence? {return null}

    /**显示*/
    override fun show(anim: Boolean) {
        //已经显示,则不管
        if(isShow) return
        isShow = true
        visibility = View.VISIBLE
        // If an animation is already running, the view is still made visible and isShow is set,
        // but no new animation starts.
        if(anim){
            //正在执行动画,则不管
            if(animLoading) return
            animLoading = true
            filter!!.startAnimation(filterIn)
        }else{
            filter!!.animation?.cancel()
        }
    }

    /**消失*/
    override fun dismiss(anim: Boolean, selectDataChange: Boolean) {
        //已经消失,则不管
        if(!isShow) return
        // An animated dismiss leaves isShow true and the view visible; the out listener clears
        // both when the animation ends.
        if(anim){
            //正在执行动画,则不管
            if(animLoading) return
            animLoading = true
            filter!!.startAnimation(filterOut)
        }else{
            filter!!.animation?.cancel()
            isShow = false
            animLoading = false
            visibility = View.GONE
        }

        // Runs at once, before an animated exit ends; either early return above (already hidden,
        // or an animation busy) skips it.
        selectListener?.dismiss(this, selectDataChange)
    }
}
