/*
 * Applies an overtime start date and period chosen in AmPmDatePicker to ApprovalInputActivity.
 * When a finish exists, it validates the pair through calIntervalTime, which also receives the
 * etOvertimeDuration field, and rolls back on rejection.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

class OvertimeStartChangeListener internal constructor(private val handler: OvertimeStartClickHandler): AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        // Saved so the activity fields can be put back if the new start is rejected.
        val previousStartTime = handler.activity.overtimeStartTime
        val previousStartPeriod = handler.activity.overtimeStartPeriod
        // Set before the check because calIntervalTime and the label text both read the activity
        // fields.
        handler.activity.overtimeStartTime = date
        handler.activity.overtimeStartPeriod = period

        val dateTime = "${handler.activity.overtimeStartTime} ${handler.activity.overtimeStartPeriod}"
        // With no finish chosen yet there is nothing to compare, so the start is shown unchecked.
        if (handler.activity.overtimeFinishTime.isEmpty()) {
            handler.activity.overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text = dateTime
        } else {
            // Show the new start time only if it still lies before the finish time
            if (handler.activity.calIntervalTime(
                    handler.activity.overtimeStartTime,
                    handler.activity.overtimeStartPeriod,
                    handler.activity.overtimeFinishTime,
                    handler.activity.overtimeFinishPeriod,
                    handler.activity.overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration))
            )
                handler.activity.overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text = dateTime
            else {
                // Restoring the old values, which may be empty, keeps the fields matching the
                // label, which still shows the previous start.
                handler.activity.overtimeStartTime = previousStartTime
                handler.activity.overtimeStartPeriod = previousStartPeriod
                handler.activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
