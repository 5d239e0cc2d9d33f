/*
 * Sets up an activity, built on FullUI, whose screen starts with a full-width title bar. The bar
 * either sits inside the caller's own layout (setHasFullBar) or is inflated from the standard bar
 * layout and placed above the content (setDefaultFullBarBg). Both paths bind a DefaultTitleHelper
 * to the bar and send its left and right clicks to open methods that subclasses override.
 * titleHelper is lateinit, so reading it before either setup method runs throws.
 */
package com.dalvolix.broker.estate.live.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.config.DefaultTitleHelper
import com.dalvolix.broker.estate.ui.FullUI

open class FullActionBarUI:FullUI() {
    lateinit var titleHelper: DefaultTitleHelper
        private set
    fun setHasFullBar(fullBarId:Int, layoutId:Int){
        super<FullUI>.setContentView(layoutId)

        // fullBarId must exist inside layoutId; otherwise barView is null and the calls below
        // fail.
        val barView = findViewById<ViewGroup>(fullBarId)

        setApi19TransparentStatusBar()
        initStatusBarHeight(barView)

        val defaultActionBar :View = barView.findViewById(R.id.defaultActionBar)
        titleHelper = DefaultTitleHelper(barView, defaultActionBar, titleClick)
        titleHelper.setLightMode(true)
        titleHelper.titleGoneAll()
    }

    fun setDefaultFullBarBg(bgColor:Int, layoutId:Int){
        // root is the inflated bar layout, not the wrapper, so the background covers the bar only.
        val root = setContentView(R.layout.title_full_actionbar,layoutId)
        root.setBackgroundResource(bgColor)
        setApi19TransparentStatusBar()
        initStatusBarHeight(root)

        val defaultActionBar :View = root.findViewById(R.id.defaultActionBar)
        titleHelper = DefaultTitleHelper(root, defaultActionBar, titleClick)
        titleHelper.setLightMode(true)
        titleHelper.titleGoneAll()
    }

    fun setContentView(fullBarLayout:Int, layout:Int):ViewGroup{
        // Inflating with no parent drops the root's own layout_* attributes, so the vertical
        // LinearLayout's defaults apply: full width, wrap-content height.
        val root = LayoutInflater.from(this).inflate(fullBarLayout, null)

        val layoutRoot = LinearLayout(this)
        layoutRoot.orientation = LinearLayout.VERTICAL
        layoutRoot.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        layoutRoot.addView(root)

        // Attaching to layoutRoot keeps the content's layout params and stacks it below the bar.
        LayoutInflater.from(this).inflate(layout,layoutRoot, true)
        super<FullUI>.setContentView(layoutRoot)

        // fullBarLayout's root view must be a ViewGroup, or this cast throws.
        initStatusBarHeight(root as ViewGroup)
        setDayStatus()

        return root
    }

    private val titleClick = object : DefaultTitleHelper.TitleClickListener {
        override fun leftClick(v: View) {
            this@FullActionBarUI.leftClick(v)
        }
        override fun rightClick(v: View) {
            this@FullActionBarUI.rightClick(v)
        }

        override fun titleClick(v: View) {
            super.titleClick(v)
        }
    }

    /**
     * By default the left button closes the activity.
     */
    open fun leftClick(v: View){
        finish()
    }

    open fun rightClick(v: View){}

}
