/*
 * Opens the building-year picker, building it only on the first click and keeping it on the screen
 * so later clicks reuse it; picks go to YearSelectedCallback.
 */
package com.dalvolix.broker.estate.ui

import android.view.View
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import java.util.ArrayList
import java.util.Calendar

internal class YearsDialogClickListener(val ui: HouseEditUI) : ((View) -> Unit) {
    override fun invoke(it: View) {
        if (ui.yearsDialog == null) {
            ui.yearsDialog = SelectSingleDialog(ui)
            val list = ArrayList<FilterBean.Filter>()
            val year = Calendar.getInstance().get(Calendar.YEAR)

            // Newest year first, both ends included: a current year of Y gives Y - 1899 entries.
            for (i in year downTo 1900) {
                list.add(FilterBean.Filter(i.toString()))
            }
            ui.yearsDialog!!.setAdapter("请选择建筑年代", SingleSelectAdapter(
                    ui,
                    list,
                    YearSelectedCallback(this))
            )
        }
        ui.yearsDialog!!.show()
    }
}
