/*
 * Each click builds and shows a new picker in the activity's context. Its start-change listener
 * reads the activity from this object.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.widget.AmPmDatePicker

internal class BusinessTripStartClickListener(val activity: ApprovalInputActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        AmPmDatePicker.Builder()
                .setOnItemChangeListener(BusinessTripStartChangeListener(this))
                .show(activity.mContext)
    }
}
