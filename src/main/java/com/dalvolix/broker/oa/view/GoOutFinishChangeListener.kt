/*
 * Stores the date and period picked for the end of a go-out entry on the activity and shows them
 * in its finish-time field. When a start time is set, calIntervalTime decides whether the pick
 * stays. If it does not, the previous values are restored and a toast is shown, and the field
 * keeps its old text.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.AmPmDatePicker

internal class GoOutFinishChangeListener(
        private val owner: GoOutFinishClickListener
) : AmPmDatePicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        val activity = owner.activity
        val previousFinishTime = activity.goOutFinishTime
        val previousFinishPeriod = activity.goOutFinishPeriod
        // Written before the check because the check's arguments are read back from these fields.
        activity.goOutFinishTime = date
        activity.goOutFinishPeriod = period

        val showTimeStr = "${activity.goOutFinishTime} ${activity.goOutFinishPeriod}"
        // An empty start time skips the check entirely.
        if (activity.goOutStartTime.isEmpty()) {
            activity.goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text = showTimeStr
        } else {
            // 判断开始时间是否小于结束时间
            val flag = activity.calIntervalTime(
                    activity.goOutStartTime,
                    activity.goOutStartPeriod,
                    activity.goOutFinishTime,
                    activity.goOutFinishPeriod,
                    activity.goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration))
            if (flag) {
                activity.goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text = showTimeStr
            } else {
                activity.goOutFinishTime = previousFinishTime
                activity.goOutFinishPeriod = previousFinishPeriod
                activity.showToast("开始时间必须小于结束时间")
            }
        }
    }
}
