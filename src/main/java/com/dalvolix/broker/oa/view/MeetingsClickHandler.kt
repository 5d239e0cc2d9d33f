/*
 * Opens an OaMeetingsPicker on the activity's context and sends its picks to a
 * MeetingsChangeListener bound to this handler.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.widget.OaMeetingsPicker

internal class MeetingsClickHandler(val activity: ApprovalInputActivity): (View) -> Unit {
    override fun invoke(it: View) {
        OaMeetingsPicker.Builder().setOnItemChangeListener(MeetingsChangeListener(this)).show(activity.mContext)
    }
}
