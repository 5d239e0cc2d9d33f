package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Color

/**
 * The app's usual list divider: a 1px light grey line on white, without one after the last item
 * unless footerLineEnable(true).
 */
class DefaultItemDecoration(context: Context) : LinearDecoration(context) {

    init {
        setDividerPadding(0)
    }

    /** Insets the line by start and end pixels; the inset shows white. */
    fun setDividerPadding(start: Int, end: Int = start): DefaultItemDecoration {
        setDivider(Color.WHITE, Color.parseColor("#E5E5E5"), 1, start, end)
        return this
    }

    fun footerLineEnable(enable: Boolean): DefaultItemDecoration {
        footerLine(enable)
        return this
    }
}
