/*
 * Applies a chosen year: shows its name in tvYears, stores it as buildingYear (empty string if the
 * name is null), and closes the years dialog.
 */
package com.dalvolix.broker.estate.ui

import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.FilterBean

internal class YearSelectedCallback(private val owner: YearsDialogClickListener) : ((FilterBean.Filter) -> Unit) {
    override fun invoke(it: FilterBean.Filter) {
        owner.ui.findViewById<TextView>(R.id.tvYears).text = it.name
        owner.ui.params.addProperty("buildingYear", it.name ?: "")

        owner.ui.yearsDialog!!.dismiss()
    }
}
