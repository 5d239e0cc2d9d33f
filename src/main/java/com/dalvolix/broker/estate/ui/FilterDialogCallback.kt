/*
 * Runs when the filter data map arrives: reuses the given dialog or builds a single-choice dialog
 * over the filters under filterKey, registers it under paramsKey, then shows it;
 * FilterSelectedCallback writes the pick back through tv, ui and paramsKey.
 */
package com.dalvolix.broker.estate.ui

import android.widget.TextView
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import kotlin.jvm.internal.Ref

/**
 * callback after user clicked on a filter text
 */
internal class FilterDialogCallback(
        val ui: HouseEditUI,
        private val dialog: SelectSingleDialog?,
        private val filterKey: String,
        val tv: TextView,
        val paramsKey: String,
        private val title: String
) : ((HashMap<String, FilterData>) -> Unit) {
    override fun invoke(it: HashMap<String, FilterData>) {
        // Shared with FilterSelectedCallback so it can dismiss whichever dialog this call shows.
        val showDialog = Ref.ObjectRef<SelectSingleDialog?>()
        showDialog.element = dialog
        if (showDialog.element == null) {
            showDialog.element = SelectSingleDialog(ui)
            // If the map has no entry for filterKey, the adapter gets a null list.
            showDialog.element!!.setAdapter(
                    title,
                    SingleSelectAdapter(
                            ui,
                            it[filterKey]?.filters,
                            FilterSelectedCallback(this, showDialog)
                    )
            )
            ui.setDialog(paramsKey, showDialog.element!!)
        }
        showDialog.element!!.show()
    }
}
