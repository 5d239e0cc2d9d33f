package com.dalvolix.broker.estate.ui

import android.support.annotation.DrawableRes
import android.widget.ImageView

/**
 * A full screen under the white title bar, with the title API on the screen itself.
 */
open class ActionBarUI : EstateFullActionbarUI() {

    val rightImage: ImageView?
        get() = titleHelper.ivRight

    fun showBack(isShow: Boolean, @DrawableRes backRes: Int = 0) = titleHelper.showBack(isShow, backRes)

    fun showTitle(isShow: Boolean, title: String?) = titleHelper.showTitle(isShow, title)

    fun showRightText(isShow: Boolean, text: String) = titleHelper.showRightText(isShow, text)

    fun showRightImage(isShow: Boolean, @DrawableRes res: Int = 0) = titleHelper.showRightImage(isShow, res)
}
