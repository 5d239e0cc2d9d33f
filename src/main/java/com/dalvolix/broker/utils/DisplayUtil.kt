/*
 * Converts dp to rounded pixels (10dp at density 1.5 gives 15) and reads the window width.
 */
package com.dalvolix.broker.utils

import android.content.Context

object DisplayUtil {

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
