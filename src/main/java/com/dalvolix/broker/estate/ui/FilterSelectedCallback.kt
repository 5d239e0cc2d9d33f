/*
 * Handles a pick in a filter dialog: shows its name in the owner's TextView, records its value
 * under paramsKey, then closes the dialog.
 */
package com.dalvolix.broker.estate.ui

import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import kotlin.jvm.internal.Ref

internal class FilterSelectedCallback(
        private val owner: FilterDialogCallback,
        private val dialogRef: Ref.ObjectRef<SelectSingleDialog?>
) : ((FilterBean.Filter) -> Unit) {
    override fun invoke(it: FilterBean.Filter) {
        owner.tv.text = it.name
        owner.ui.params.addProperty(owner.paramsKey, it.value)
        // Filled by FilterDialogCallback before the adapter exists, so it is set by the time a
        // pick arrives.
        dialogRef.element!!.dismiss()
    }
}
