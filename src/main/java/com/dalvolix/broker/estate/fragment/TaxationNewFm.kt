/*
 * A fragment screen that collects a price, an area, a property type and a toggle, posts them as
 * JSON to the taxation calculator endpoint, and shows the parsed reply in a result dialog.
 * initViews wires the clicks and builds the property-type picker with its first entry preselected.
 * calculate runs only from the calculate button's click, validates the inputs, sends the request
 * and hands the reply to the dialog. The adapter and the two dialogs live in fields shared by both
 * methods.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.TaxationNewBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.dialog.TaxationResultNewDialog
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout

class TaxationNewFm : BaseFm() {
    override val layout: Int = R.layout.fm_taxation_new

    override fun initViews() {
        requireView().findViewById<AutoLinearLayout>(R.id.btnEstateProperty).setMultipleClick {
            // estateDialog is only assigned further down in initViews, but this handler runs on a
            // later click, when the dialog already exists.
            estateDialog?.show()
        }
        requireView().findViewById<TextView>(R.id.btnFirst).setMultipleClick {
            // The toggled selected state is the only record of this choice and is read back in
            // calculate.
            requireView().findViewById<TextView>(R.id.btnFirst)
                .isSelected = !requireView().findViewById<TextView>(R.id.btnFirst).isSelected
        }
        requireView().findViewById<TextView>(R.id.btnCalculate).setMultipleClick { calculate() }
        estateDialog = SelectSingleDialog(context as Activity)
        // Each option's second value, "0" or "1", is what calculate sends as houseType.
        val estateList = mutableListOf(
            FilterBean.Filter("住宅", "0"),
            FilterBean.Filter("非住宅", "1")
        )
        estateAdapter = SingleSelectAdapter(context, estateList) {
            requireView().findViewById<TextView>(R.id.tvEstateProperty).text = it.name
            estateDialog!!.dismiss()
        }
        // Preselecting the first option fills the label right away and lets the type check in
        // calculate pass without the user opening the picker.
        estateAdapter!!.selectData = estateAdapter!!.getItem(0)
        requireView().findViewById<TextView>(R.id.tvEstateProperty).text =
            estateAdapter!!.selectData!!.name
        estateDialog!!.setAdapter("请选择物业性质", estateAdapter!!)
    }

    private fun calculate() {
        if (requireView().findViewById<EditText>(R.id.etPrice).isEmpty()) {
            context.showToast("请输入房屋单价")
            return
        }
        if (requireView().findViewById<EditText>(R.id.etAcreage).isEmpty()) {
            context.showToast("请输入房屋面积")
            return
        }
        if (estateAdapter?.selectData == null) {
            context.showToast("请选择物业性质")
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("houseType", estateAdapter!!.selectData!!.value)
        // Both fields are sent as raw text, not as parsed numbers.
        jsonObject.addProperty("houseArea", requireView().findViewById<EditText>(R.id.etAcreage).text.toString())
        jsonObject.addProperty("totalPrice", requireView().findViewById<EditText>(R.id.etPrice).text.toString())
        // The flag is inverted: an unselected toggle sends 1 and a selected one sends 0, so
        // tapping it once changes 1 to 0.
        jsonObject.addProperty("isFirst", if (!requireView().findViewById<TextView>(R.id.btnFirst).isSelected) 1 else 0)
        context.dialogJsonHttp(
            true, ApiUrl.TaxationNewCalculator,
            jsonObject, { success, result ->
                val taxationNewBean = JsonUtil.getBean(
                    result,
                    TaxationNewBean::class.java
                )
                // Success needs all four checks; otherwise the raw result and the bean, which may
                // be null, go to the failure toast.
                if (success &&
                    taxationNewBean != null &&
                    taxationNewBean.httpCheck() &&
                    taxationNewBean.data != null
                ) {
                    // The dialog is built on the first success and reused for later calculations.
                    if (null == resultDialog) {
                        resultDialog = TaxationResultNewDialog(context)
                    }
                    resultDialog!!.setData(taxationNewBean.data!!)
                    resultDialog!!.show()
                } else {
                    context.showFailureToast(result, taxationNewBean)
                }
            })
    }

    private var estateAdapter: SingleSelectAdapter? = null
    private var estateDialog: SelectSingleDialog? = null
    private var resultDialog: TaxationResultNewDialog? = null
}
