/*
 * Click handler that opens an AmPmDatePicker on the activity's context and routes each pick to a
 * GoOutStartChangeListener wrapping a GoOutStartClickListener built on the activity.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.widget.AmPmDatePicker

internal class GoOutLayoutClickHandler(val activity: ApprovalInputActivity): (View) -> Unit {
    override fun invoke(it: View) {
        AmPmDatePicker.Builder().setOnItemChangeListener(GoOutStartChangeListener(GoOutStartClickListener(activity))).show(activity.mContext)
    }
}
