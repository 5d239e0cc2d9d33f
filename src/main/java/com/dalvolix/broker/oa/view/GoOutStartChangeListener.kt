/*
 * Stores the picked go-out start date and period on the activity and shows them in the start-time
 * field. Once a finish time exists, calIntervalTime is also given the duration field. Its result
 * decides whether the pick is kept or rolled back with a toast.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

internal class GoOutStartChangeListener(
        private val owner: GoOutStartClickListener
) : AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        val activity = owner.activity
        val previousStartTime = activity.goOutStartTime
        val previousStartPeriod = activity.goOutStartPeriod
        // Set first because the check below passes these fields, not the raw arguments.
        activity.goOutStartTime = date
        activity.goOutStartPeriod = period

        val showTimeStr = "${activity.goOutStartTime} ${activity.goOutStartPeriod}"
        if (activity.goOutFinishTime.isEmpty()) {
            activity.goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text = showTimeStr
        } else {
            // 判断开始时间是否小于结束时间
            val flag = activity.calIntervalTime(
                    activity.goOutStartTime,
                    activity.goOutStartPeriod,
                    activity.goOutFinishTime,
                    activity.goOutFinishPeriod,
                    activity.goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration))
            // Only an accepted pick updates the text; a rejected one leaves the old text, which
            // matches the restored fields.
            if (flag) {
                activity.goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text = showTimeStr
            } else {
                activity.goOutStartTime = previousStartTime
                activity.goOutStartPeriod = previousStartPeriod
                activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
