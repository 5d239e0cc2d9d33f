/*
 * Applies a leave finish date and period chosen in AmPmDatePicker to ApprovalInputActivity. When a
 * start exists, it checks the pair through calIntervalTime and rolls back if rejected.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

class LeaveFinishChangeListener internal constructor(private val handler: LeaveFinishClickHandler): AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        // Saved so the activity fields can be put back if the new finish is rejected.
        val previousFinishTime = handler.activity.leaveFinishTime
        val previousFinishPeriod = handler.activity.leaveFinishPeriod
        // The new values are written before the check because calIntervalTime and the label text
        // both read them from the activity.
        handler.activity.leaveFinishTime = date
        handler.activity.leaveFinishPeriod = period

        val dateTime = "${handler.activity.leaveFinishTime} ${handler.activity.leaveFinishPeriod}"
        // With no start chosen there is nothing to compare, so the finish is shown unchecked.
        if (handler.activity.leaveStartTime.isEmpty()) {
            handler.activity.leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text = dateTime
        } else {
            // Show the new finish time only if the start time still lies before it
            if (handler.activity.calIntervalTime(
                    handler.activity.leaveStartTime,
                    handler.activity.leaveStartPeriod,
                    handler.activity.leaveFinishTime,
                    handler.activity.leaveFinishPeriod,
                    handler.activity.leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration))
            )
                handler.activity.leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text = dateTime
            else {
                // Restoring the old values, which may be empty, keeps the fields matching the
                // label, which still shows the previous finish.
                handler.activity.leaveFinishTime = previousFinishTime
                handler.activity.leaveFinishPeriod = previousFinishPeriod
                handler.activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
