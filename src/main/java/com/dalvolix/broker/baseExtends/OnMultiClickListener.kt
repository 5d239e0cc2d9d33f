/*
 * Wraps a click action so that a click arriving 500 ms or less after the last accepted click is
 * dropped; only accepted clicks move the timer forward.
 */
package com.dalvolix.broker.baseExtends

import android.view.View
import java.util.Calendar

class OnMultiClickListener(private val click:(View)->Unit): View.OnClickListener {

    private var lastClickTime: Long = 0
    private val MIN_CLICK_DELAY_TIME = 500
    constructor(clickListener:View.OnClickListener):this(click = { clickListener.onClick(it) })

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        // For example, accepted clicks at 1000 ms and then 1400 ms differ by 400, which is not
        // above 500, so the second click is ignored.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            click(v)
        }
    }
}
