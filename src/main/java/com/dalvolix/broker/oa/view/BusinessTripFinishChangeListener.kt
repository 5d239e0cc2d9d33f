/*
 * Takes the date and period picked for the end of a business trip, stores them on the activity and
 * shows them in the finish-time field. When a start time is already set, calIntervalTime decides
 * whether the pick is kept. A rejected pick is rolled back and a toast is shown, so the stored
 * pair keeps matching the text on screen.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

internal class BusinessTripFinishChangeListener(
        private val owner: BusinessTripFinishClickListener
) : AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        val activity = owner.activity
        // Saved before overwriting so a rejected pick can be undone.
        val previousFinishTime = activity.businessTripFinishTime
        val previousFinishPeriod = activity.businessTripFinishPeriod
        activity.businessTripFinishTime = date
        activity.businessTripFinishPeriod = period

        val showTimeStr = "${activity.businessTripFinishTime} ${activity.businessTripFinishPeriod}"
        // With no start time yet there is nothing to compare against, so any pick is accepted.
        if (activity.businessTripStartTime.isEmpty()) {
            activity.businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text = showTimeStr
        } else {
            // 判断开始时间是否小于结束时间
            val flag = activity.calIntervalTime(
                    activity.businessTripStartTime,
                    activity.businessTripStartPeriod,
                    activity.businessTripFinishTime,
                    activity.businessTripFinishPeriod,
                    activity.businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration))
            if (flag) {
                activity.businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text = showTimeStr
            } else {
                activity.businessTripFinishTime = previousFinishTime
                activity.businessTripFinishPeriod = previousFinishPeriod
                activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
