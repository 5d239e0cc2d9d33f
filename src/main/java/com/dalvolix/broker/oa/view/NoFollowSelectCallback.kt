/*
 * Dismisses the list dialog, then writes the selected text into the TextView when one was
 * supplied.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

class NoFollowSelectCallback(private val textView: TextView?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        dialog.dismiss()
        textView?.text = text
    }
}
