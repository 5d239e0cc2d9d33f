/*
 * Applies a leave start date and period chosen in AmPmDatePicker to ApprovalInputActivity. When a
 * finish exists, it checks the pair through calIntervalTime and rolls back if rejected.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

class LeaveStartChangeListener internal constructor(private val handler: LeaveStartClickHandler): AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        // Saved so the activity fields can be put back if the new start is rejected.
        val previousStartTime = handler.activity.leaveStartTime
        val previousStartPeriod = handler.activity.leaveStartPeriod
        // Written before the check because calIntervalTime and the label text both read these
        // fields from the activity.
        handler.activity.leaveStartTime = date
        handler.activity.leaveStartPeriod = period

        val dateTime = "${handler.activity.leaveStartTime} ${handler.activity.leaveStartPeriod}"
        // With no finish chosen yet there is nothing to compare, so the start is shown unchecked.
        if (handler.activity.leaveFinishTime.isEmpty()) {
            handler.activity.leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text = dateTime
        } else {
            // Show the new start time only if it still lies before the finish time
            if (handler.activity.calIntervalTime(
                    handler.activity.leaveStartTime,
                    handler.activity.leaveStartPeriod,
                    handler.activity.leaveFinishTime,
                    handler.activity.leaveFinishPeriod,
                    handler.activity.leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration))
            )
                handler.activity.leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text = dateTime
            else {
                // Restoring the old values, which may be empty, keeps the fields matching the
                // label, which still shows the previous start.
                handler.activity.leaveStartTime = previousStartTime
                handler.activity.leaveStartPeriod = previousStartPeriod
                handler.activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
