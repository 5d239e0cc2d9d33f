/*
 * Wraps a click action so that a click arriving within 500 ms of the last accepted click on this
 * listener instance is dropped.
 */
package com.melvovel.mvp.baseExtends

import android.view.View
import java.util.Calendar

class OnMultiClickListener(private val click: (View)->Unit) : View.OnClickListener {

    constructor(clickListener: View.OnClickListener) : this(clickListener::onClick)

    private val MIN_CLICK_DELAY_TIME = 500
    private var lastClickTime : Long = 0

    override fun onClick(v: View) {
        var currentTime : Long = Calendar.getInstance().timeInMillis
        // The comparison is strict: if the last accepted click was at 1000, a click at 1500 is
        // dropped and one at 1501 runs. The first click always passes because lastClickTime starts
        // at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime

            click(v)
        }
    }

}
