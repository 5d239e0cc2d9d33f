package com.dalvolix.broker.estate.ui

import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalvolix.broker.R

/**
 * A full screen under the white title bar, with the title API on the screen itself.
 */
open class ActionBarUI : EstateFullActionbarUI() {

    val rightImage: ImageView?
        get() = titleHelper.ivRight

    fun getRightText(): TextView? = titleHelper.tvRight

    fun showBack(isShow: Boolean, @DrawableRes backRes: Int = 0) = titleHelper.showBack(isShow, backRes)

    fun showTitle(isShow: Boolean, title: String?) = titleHelper.showTitle(isShow, title)

    fun showRightText(isShow: Boolean, text: String) = titleHelper.showRightText(isShow, text)

    fun showRightImage(isShow: Boolean, @DrawableRes res: Int = 0) = titleHelper.showRightImage(isShow, res)

    /** Shows layout in the title bar between the back button and the right text, in place of the title. */
    fun setActionBarLayout(@LayoutRes layout: Int) {
        val bar = titleHelper.actionBar as ViewGroup
        titleHelper.tvTitle?.visibility = View.GONE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.RIGHT_OF, R.id.back)
        params.addRule(RelativeLayout.LEFT_OF, R.id.tvRight)
        bar.addView(LayoutInflater.from(this).inflate(layout, bar, false), params)
    }

    fun <T : View> findActionbarView(@IdRes id: Int): T? = titleHelper.actionBar.findViewById(id)
}
