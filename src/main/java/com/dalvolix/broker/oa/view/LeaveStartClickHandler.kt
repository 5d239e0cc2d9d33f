package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.widget.AmPmDatePicker

/**
 * Each click builds a new picker; the clicked view is not used.
 */
internal class LeaveStartClickHandler(val activity: ApprovalInputActivity): (View) -> Unit {
    override fun invoke(it: View) {
        AmPmDatePicker.Builder().setOnItemChangeListener(LeaveStartChangeListener(this)).show(activity.mContext)
    }
}
