/*
 * Applies an overtime finish date and period chosen in AmPmDatePicker to ApprovalInputActivity.
 * When a start exists, it validates the pair through calIntervalTime, which also receives the
 * etOvertimeDuration field, and rolls back on rejection.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

class OvertimeFinishChangeListener internal constructor(private val handler: OvertimeFinishClickHandler): AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        // Saved so the activity fields can be put back if the new finish is rejected.
        val previousFinishTime = handler.activity.overtimeFinishTime
        val previousFinishPeriod = handler.activity.overtimeFinishPeriod
        // Set before the check because calIntervalTime and the label text both read the activity
        // fields.
        handler.activity.overtimeFinishTime = date
        handler.activity.overtimeFinishPeriod = period

        val dateTime = "${handler.activity.overtimeFinishTime} ${handler.activity.overtimeFinishPeriod}"
        // With no start chosen there is nothing to compare, so the finish is shown unchecked.
        if (handler.activity.overtimeStartTime.isEmpty()) {
            handler.activity.overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text = dateTime
        } else {
            // Show the new finish time only if the start time still lies before it
            if (handler.activity.calIntervalTime(
                    handler.activity.overtimeStartTime,
                    handler.activity.overtimeStartPeriod,
                    handler.activity.overtimeFinishTime,
                    handler.activity.overtimeFinishPeriod,
                    handler.activity.overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration))
            )
                handler.activity.overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text = dateTime
            else {
                // Restoring the old values, which may be empty, keeps the fields matching the
                // label, which still shows the previous finish.
                handler.activity.overtimeFinishTime = previousFinishTime
                handler.activity.overtimeFinishPeriod = previousFinishPeriod
                handler.activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
