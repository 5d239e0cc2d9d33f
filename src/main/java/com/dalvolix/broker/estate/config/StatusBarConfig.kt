/*
 * Gives implementing screens helpers that push a view below the system status bar: each looks up
 * the platform's status_bar_height dimension and applies it as top margin or top padding. Three
 * styling hooks are left to implementers. Both helpers swallow every exception, so a failed lookup
 * or cast goes unreported.
 */
package com.dalvolix.broker.estate.config

import android.view.View
import android.view.ViewGroup

interface StatusBarConfig {
    /**
     * 将状态栏高度设为顶部外边距
     */
    fun initMarginStatusBarHeight(view: View) {
        try {
            // getIdentifier returns 0 for a missing name, and the size lookup then throws into the
            // catch.
            val resourceId = view.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = view.context.resources.getDimensionPixelSize(resourceId)
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Only the top is replaced, not added to; the other margins are copied back unchanged.
            params.setMargins(params.leftMargin, statusBarHeight,
                    params.rightMargin, params.bottomMargin)
            view.layoutParams = params
        } catch (ignored: Exception) {
        }
    }

    /**
     * 将状态栏高度设为顶部内边距
     */
    fun initStatusBarHeight(viewGroup: ViewGroup) {
        try {
            val resourceId = viewGroup.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = viewGroup.context.resources.getDimensionPixelSize(resourceId)
            viewGroup.setPaddingRelative(viewGroup.paddingStart, statusBarHeight, viewGroup.paddingEnd, viewGroup.paddingBottom)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 给子类实现
     */
    fun setApi19TransparentStatusBar()

    /**
     * 给子类实现
     */
    fun setDayStatus()

    /**
     * 给子类实现
     */
    fun setNightStatus()
}
