/*
 * Stores the hours and minutes chosen in OaMeetingsPicker on the activity. It shows them on
 * tvMeetingsTime and puts a unit-free copy in its contentDescription.
 */
package com.dalvolix.broker.oa.view

import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.widget.OaMeetingsPicker

class MeetingsChangeListener internal constructor(private val handler: MeetingsClickHandler): OaMeetingsPicker.OnItemChangeListener {
    override fun onItemChange(date: String, period: String) {
        // Here date carries the hours text and period the minutes text.
        handler.activity.meetingsHoursTime = date
        handler.activity.meetingsMinutesTime = period
        handler.activity.meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.text = "${handler.activity.meetingsHoursTime} ${handler.activity.meetingsMinutesTime}"
        // Keep the duration as "hours.minutes" without the unit labels
        handler.activity.meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.contentDescription = "${date.replace("小时", "")}.${period.replace("分钟", "")}"
    }
}
