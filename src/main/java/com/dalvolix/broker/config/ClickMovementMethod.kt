/*
 * Lets taps on the non-link text of a TextView reach its parent view. Each touch is first handled
 * by LinkMovementMethod, and the action name and result are logged. An ACTION_UP that no link
 * consumed calls performClick on the parent ViewGroup, while a consumed ACTION_UP toggles the
 * view's selected state. getInstance returns one shared instance.
 */
package com.dalvolix.broker.config

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

class ClickMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val result = super.onTouchEvent(widget, buffer, event)
        var action = ""
        when (event.action) {
            MotionEvent.ACTION_DOWN -> action = "ACTION_DOWN"
            MotionEvent.ACTION_UP -> action = "ACTION_UP"
            MotionEvent.ACTION_CANCEL -> action = "ACTION_CANCEL"
            MotionEvent.ACTION_OUTSIDE -> action = "ACTION_OUTSIDE"
            MotionEvent.ACTION_MOVE -> action = "ACTION_MOVE"
            else -> action = "other"
        }
        Log.i("测试测试", "link的OnTouchEvent($action): return $result")
        // 未被链接消费的抬起事件交给父布局处理点击
        if (!result && event.action == MotionEvent.ACTION_UP) {
            val parent = widget.parent
            if (parent is ViewGroup) {
                parent.performClick()
            }
        }
        if (result && event.action == MotionEvent.ACTION_UP) {
            widget.isSelected = !widget.isSelected
        }
        return result
    }

    companion object {
        /**
         * Created on the first getInstance call and then reused for every TextView that asks for
         * it.
         */
        private var sInstance: ClickMovementMethod? = null

        fun getInstance(): ClickMovementMethod {
            if (sInstance == null)
                sInstance = ClickMovementMethod()

            return sInstance!!
        }
    }
}
