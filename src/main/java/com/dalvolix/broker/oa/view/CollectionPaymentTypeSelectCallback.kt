/*
 * Closes the list dialog and puts the selected item's text into the TextView given at
 * construction, if any.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

class CollectionPaymentTypeSelectCallback(private val textView: TextView?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        dialog.dismiss()
        textView?.text = text
    }
}
