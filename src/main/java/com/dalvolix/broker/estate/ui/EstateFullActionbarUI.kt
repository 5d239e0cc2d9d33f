/*
 * Sets up a full-screen action-bar screen that lays out its content over a white bar background
 * and turns the title helper's light mode off.
 */
package com.dalvolix.broker.estate.ui

import com.dalvolix.broker.estate.live.ui.FullActionBarUI

open class EstateFullActionbarUI:FullActionBarUI() {

    /**
     * 设置布局文件
     */
    override fun setContentView(layoutResID: Int) {
        setDefaultFullBarBg(android.R.color.white, layoutResID)
        titleHelper.setLightMode(false)
    }

}
