package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/**
 * The app's usual list divider: a 1px light grey line on white, without one after the last item
 * unless footerLineEnable(true).
 */
class DefaultItemDecoration(context: Context) : LinearDecoration(context) {

    private var start = 0
    private var end = 0
    private var color = Color.parseColor("#E5E5E5")
    private var height = 1

    init {
        apply()
    }

    /** Insets the line by start and end pixels; the inset shows white. */
    fun setDividerPadding(start: Int, end: Int = start): DefaultItemDecoration {
        this.start = start
        this.end = end
        return apply()
    }

    fun setDividerColor(@ColorRes color: Int): DefaultItemDecoration {
        this.color = ContextCompat.getColor(content, color)
        return apply()
    }

    /** The line's thickness in pixels. */
    fun setDividerHeight(height: Int): DefaultItemDecoration {
        this.height = height
        return apply()
    }

    fun footerLineEnable(enable: Boolean): DefaultItemDecoration {
        footerLine(enable)
        return this
    }

    private fun apply(): DefaultItemDecoration {
        setDivider(Color.WHITE, color, height, start, end)
        return this
    }
}
