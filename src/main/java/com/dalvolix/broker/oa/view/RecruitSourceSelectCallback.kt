/*
 * Closes the list dialog and copies the selected item's text into the optional TextView passed at
 * construction.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

class RecruitSourceSelectCallback(private val textView: TextView?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        dialog.dismiss()
        textView?.text = text
    }
}
