/*
 * Closes the list dialog and shows the chosen item's text in the optional TextView; null drops it.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

class MarriageSelectCallback(private val textView: TextView?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        dialog.dismiss()
        textView?.text = text
    }
}
