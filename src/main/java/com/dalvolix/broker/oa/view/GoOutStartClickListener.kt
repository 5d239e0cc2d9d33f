/*
 * Every click shows a new picker in the activity's context. Its changes go to a go-out start
 * listener bound to this object.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.widget.AmPmDatePicker

internal class GoOutStartClickListener(val activity: ApprovalInputActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        AmPmDatePicker.Builder().setOnItemChangeListener(GoOutStartChangeListener(this)).show(activity.mContext)
    }
}
