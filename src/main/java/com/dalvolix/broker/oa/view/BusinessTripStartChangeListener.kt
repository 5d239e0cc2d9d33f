/*
 * Takes the date and period picked for the start of a business trip, stores them on the activity
 * and shows them in the start-time field. If a finish time exists, calIntervalTime decides whether
 * the pick stands. A rejected pick is rolled back and a toast is shown, so the stored pair keeps
 * matching the screen.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

internal class BusinessTripStartChangeListener(
        private val owner: BusinessTripStartClickListener
) : AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        val activity = owner.activity
        // Saved so a rejected pick can be restored.
        val previousStartTime = activity.businessTripStartTime
        val previousStartPeriod = activity.businessTripStartPeriod
        activity.businessTripStartTime = date
        activity.businessTripStartPeriod = period

        val showTimeStr = "${activity.businessTripStartTime} ${activity.businessTripStartPeriod}"
        // Without a finish time there is nothing to compare, so any start is accepted.
        if (activity.businessTripFinishTime.isEmpty()) {
            activity.businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text = showTimeStr
        } else {
            // 判断开始时间是否小于结束时间
            val flag = activity.calIntervalTime(
                    activity.businessTripStartTime,
                    activity.businessTripStartPeriod,
                    activity.businessTripFinishTime,
                    activity.businessTripFinishPeriod,
                    activity.businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration))
            if (flag) {
                activity.businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text = showTimeStr
            } else {
                activity.businessTripStartTime = previousStartTime
                activity.businessTripStartPeriod = previousStartPeriod
                activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
