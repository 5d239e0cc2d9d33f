/*
 * Writes the picked date into an optional TextView as year-month-day text.
 */
package com.dalvolix.broker.oa.view

import android.widget.TextView
import com.melvovel.widget.wheel.CalendarUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class CalendarDateSetListener(private val textView: TextView?) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // The picker's month is zero-based, so 1 is added before it goes to
        // CalendarUtil.changeZero.
        val time = "$year" + "-" + CalendarUtil.changeZero(monthOfYear + 1) + "-" + CalendarUtil.changeZero(dayOfMonth)

        textView?.text = time
    }
}
