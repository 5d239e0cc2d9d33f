/*
 * Shows toasts through one shared Toast, so each message overwrites the text, duration and gravity
 * of the same toast instead of queuing new ones. The Int overload reads a string resource and
 * hands off to the CharSequence overload.
 */
package com.dalvolix.broker.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object TShow {
    private var toast: Toast? = null

    @SuppressLint("ShowToast")
    private fun getToast(context: Context): Toast {
        // Built from the application context of the first context passed. Later calls reuse it and ignore their own context.
        if (toast == null) {
            toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
        }
        return toast as Toast
    }

    fun show(context: Context, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT, gravity: Int = -1) {
        if (msg == null) {
            return
        }
        getToast(context).setText(msg)
        toast!!.setDuration(duration)
        // -1 leaves gravity untouched, so a gravity set by an earlier call stays on the shared
        // toast.
        if (gravity != -1) {
            toast!!.setGravity(gravity, 0, 0)
        }
        toast!!.show()
    }

    fun show(context: Context, msg: Int, duration: Int = Toast.LENGTH_SHORT, gravity: Int = -1) {
        show(context, context.getString(msg), duration, gravity)
    }
}
