/*
 * Base for a drop-down filter panel: a shared frame layout holds a dimming background view with
 * the subclass's filter layout on top, which slides down from above the parent on show and back up
 * on dismiss while the background fades. Tapping the background dismisses with animation and no
 * data change. show first calls resetSelectedDataWithSaveData, so the panel reflects the saved
 * selection. dismiss calls saveStatus only when selectDataChange is true and then notifies the
 * listener; an animated exit clears isShow and hides the view only when the filter's out animation
 * ends.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.zhy.autolayout.AutoFrameLayout

abstract class FilterBaseView constructor(context: Context, attrs: AttributeSet? = null, filterLayout: Int):
        AutoFrameLayout(context, attrs), FilterBase {
    var isShow: Boolean = false //显示标志
    var animLoading = false //加载动画标志
    private val filter: View //筛选界面布局
    private val bg: View //筛选背景
    //动画
    private var filterIn: Animation
    private var filterOut: Animation
    private val bgIn: Animation
    private val bgOut: Animation
    var hasFilterData = false //是否返回筛选值
    private var selectListener: FilterResultListener? = null

    init {
        val view: ViewGroup = LayoutInflater.from(context).inflate(R.layout.filter_base_layout, this, true) as ViewGroup
        // Inflated against the container so its layout params come from it, then attached by hand
        // below.
        filter = LayoutInflater.from(context).inflate(filterLayout, view, false)
        // Clickable, so taps on the panel are consumed and do not fall through to the background
        // behind it, which would dismiss it.
        filter.isClickable = true
        //显示子布局
        view.addView(filter)

        bg = findViewById<View>(R.id.bg)
        bg.setMultipleClick { outsideClick() }
        /**子布局动画*/
        //从上往下走
        filterIn = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT,-1f,Animation.RELATIVE_TO_PARENT, 0f)
        filterIn.duration = 200
        filterIn.fillAfter = true
        //从下往上走
        filterOut = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT,0f,Animation.RELATIVE_TO_PARENT, -1f)
        filterOut.duration = 200
        /**背景滤镜变化*/
        bgIn = AlphaAnimation(0f, 1f)
        bgIn.duration = 100
        bgIn.fillAfter = true
        bgOut = AlphaAnimation(1f, 0f)
        bgOut.duration = 200

        setFilterAnim(filterIn, filterOut)
        // Starts hidden, as isShow says; show() opens it.
        visibility = View.GONE
    }

    /**点击背景*/
    open fun outsideClick(){dismiss(true, false)}
    /**设置子布局位置*/
    fun setFilterGravity(gravity: Int){
        val childParams = filter.layoutParams
        if(childParams is FrameLayout.LayoutParams){
            childParams.gravity = gravity
        }
        filter.layoutParams = childParams
    }

    /**动画*/
    fun setFilterAnim(inAnim: Animation, outAnim: Animation){
        filterIn = inAnim
        filterOut = outAnim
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

    override  fun setFilterResultListener(selectListener: FilterResultListener?){
        this.selectListener = selectListener
    }

    /**显示*/
    override fun show(anim: Boolean) {
        //已经显示,则不管
        if(isShow) return
        //先把原始值回推回去
        resetSelectedDataWithSaveData()
        isShow = true
        visibility = View.VISIBLE
        if(anim){
            //正在执行动画,则不管
            if(animLoading) return
            animLoading = true
            bg.startAnimation(bgIn)
            filter.startAnimation(filterIn)
        }else{
            bg.animation?.cancel()
            filter.animation?.cancel()
        }
    }

    /**消失*/
    override fun dismiss(anim: Boolean, selectDataChange: Boolean) {
        //已经消失,则不管
        if(!isShow) return

        /**调用原始数据改变状态*/
        if(selectDataChange){
            // This runs before the animation guard, so it still runs when the call then returns
            // early because an animation is busy.
            saveStatus()
        }


        if(anim){
            //正在执行动画,则不管
            if(animLoading) return
            animLoading = true
            bg.startAnimation(bgOut)
            filter.startAnimation(filterOut)

        }else{
            bg.animation?.cancel()
            filter.animation?.cancel()
            isShow = false
            animLoading = false
            visibility = View.GONE
        }


        // Reached right after the exit animation starts, or after the immediate hide; either early
        // return above skips it.
        selectListener?.dismiss(this, selectDataChange)
    }


}
