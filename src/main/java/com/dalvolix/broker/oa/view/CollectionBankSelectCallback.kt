/*
 * List dialog callback that closes the dialog, then copies the chosen item's text into the
 * optional TextView.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog

class CollectionBankSelectCallback(private val textView: TextView?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        dialog.dismiss()
        textView?.text = text
    }
}
