/*
 * Runs one of the tax calculator's forms. It offers three single-choice pickers (calculation mode,
 * property type, purchase years) and two toggle buttons, then posts a JSON request and shows the
 * reply in a result dialog. The pickers and toggles are built in initViews, and calculate later
 * reads the state they hold, so initViews must run before any calculation. The years choices come
 * from the host activity's options rather than being fixed here. When those options are absent or
 * empty, the years picker is never built and every calculation stops with a toast.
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
import com.dalvolix.broker.estate.bean.TaxationTwoBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.dialog.TaxationResultTwoDialog
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.TaxationCalculatorUI
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout

class TaxationTwoFm : BaseFm() {

    /**
     * Built the first time a result arrives and reused for later results.
     */
    private var resultDialog: TaxationResultTwoDialog? = null

    /**
     * Each picker pairs a dialog with an adapter. The adapter's selectData is what calculate
     * sends, and the dialog only displays the list.
     */
    private var estateDialog: SelectSingleDialog? = null
    private var estateAdapter: SingleSelectAdapter? = null

    /**
     * These stay null when the host gives no buyHouseYears choices. The years button's safe-call
     * show then does nothing, and calculate stops at its years check.
     */
    private var yearsDialog: SelectSingleDialog? = null
    private var yearsAdapter: SingleSelectAdapter? = null

    private var calculateModeDialog: SelectSingleDialog? = null
    private var calculateModeAdapter: SingleSelectAdapter? = null

    override val layout = R.layout.fm_taxation_two

    /**
     * The host context is cast to both Activity and TaxationCalculatorUI, so any other host throws
     * a ClassCastException here.
     */
    override fun initViews() {
        view!!.findViewById<AutoLinearLayout>(R.id.btnEstateType).setMultipleClick { estateDialog?.show() }
        view!!.findViewById<AutoLinearLayout>(R.id.btnHouseYears).setMultipleClick { yearsDialog?.show() }
        view!!.findViewById<AutoLinearLayout>(R.id.btnFormulaMode).setMultipleClick { calculateModeDialog?.show() }
        val btnSole = view!!.findViewById<TextView>(R.id.btnSole)
        // The toggle only flips its selected state here; calculate reads that state when the
        // request is built.
        btnSole.setMultipleClick { btnSole.isSelected = !btnSole.isSelected }
        val btnFirst = view!!.findViewById<TextView>(R.id.btnFirst)
        btnFirst.setMultipleClick { btnFirst.isSelected = !btnFirst.isSelected }
        view!!.findViewById<TextView>(R.id.btnCalculate)
            .setMultipleClick { calculate() }

        // The mode values are "0" and "1", and they go out unchanged as the request's method
        // field.
        calculateModeDialog = SelectSingleDialog(context as Activity)
        val modeFilters: MutableList<FilterBean.Filter> = ArrayList()
        modeFilters.add(FilterBean.Filter("按总价计算", "0"))
        modeFilters.add(FilterBean.Filter("按差价计算", "1"))
        calculateModeAdapter = SingleSelectAdapter(context, modeFilters) {
            view!!.findViewById<TextView>(R.id.tvFormulaMode).text = it.name
            calculateModeDialog!!.dismiss()
        }
        // Preselecting the first item keeps mode from being null before any tap, and the label
        // below is set to match.
        calculateModeAdapter!!.selectData = calculateModeAdapter!!.getItem(0)
        view!!.findViewById<TextView>(R.id.tvFormulaMode).text =
            calculateModeAdapter!!.selectData!!.name
        calculateModeDialog!!.setAdapter("请选择计算方式", calculateModeAdapter!!)

        estateDialog = SelectSingleDialog(context as Activity)
        val estateFilters: MutableList<FilterBean.Filter> = ArrayList()
        estateFilters.add(FilterBean.Filter("住宅", "0"))
        estateFilters.add(FilterBean.Filter("非住宅", "1"))
        // The item callback updates the visible label and closes the dialog.
        estateAdapter = SingleSelectAdapter(context, estateFilters) {
            view!!.findViewById<TextView>(R.id.tvEstateType).text = it.name
            estateDialog!!.dismiss()
        }
        estateAdapter!!.selectData = estateAdapter!!.getItem(0)
        view!!.findViewById<TextView>(R.id.tvEstateType).text =
            estateAdapter!!.selectData!!.name
        estateDialog!!.setAdapter("请选择物业类型", estateAdapter!!)

        // options!! throws if the host has not filled its options map yet; only a missing key is
        // tolerated.
        val taxationOptionEntity =
            (context as TaxationCalculatorUI).options!!["buyHouseYears"]
        if (taxationOptionEntity != null) {
            val filters: List<FilterBean.Filter>? = taxationOptionEntity.filters
            // An empty list is treated like a missing one, because getItem(0) below needs at least
            // one item.
            if (null != filters && filters.size > 0) {
                yearsDialog = SelectSingleDialog(context as Activity)
                yearsAdapter = SingleSelectAdapter(context, filters) {
                    view!!.findViewById<TextView>(R.id.tvHouseYears).text = it.name
                    yearsDialog!!.dismiss()
                }
                yearsAdapter!!.selectData = yearsAdapter!!.getItem(0)
                view!!.findViewById<TextView>(R.id.tvHouseYears).text = yearsAdapter!!.selectData!!.name
                yearsDialog!!.setAdapter("请选择房屋购置年限", yearsAdapter!!)
            }
        }
    }

    /**
     * The checks run in order, and the first failing one shows its toast and ends the call without
     * a request.
     */
    private fun calculate() {
        if (view!!.findViewById<EditText>(R.id.etAcreage).isEmpty()) {
            context.showToast("请输入房屋面积")
            return
        }
        if (view!!.findViewById<EditText>(R.id.etTotalPrice).isEmpty()) {
            context.showToast("请输入房屋总价")
            return
        }
        if (view!!.findViewById<EditText>(R.id.etTotalPrice).isEmpty()) {
            context.showToast("请输入房屋总价")
            return
        }
        // The mode and type checks can fail only if initViews has not run, since both adapters
        // start with a selection.
        if (null == calculateModeAdapter?.selectData) {
            context.showToast("请选择计算方式")
            return
        }
        if (null == estateAdapter?.selectData) {
            context.showToast("请选择物业类型")
            return
        }
        if (null == yearsAdapter?.selectData) {
            context.showToast("请选择购房年限")
            return
        }
        // Each picker contributes its selected Filter's value string. Area and price are sent as
        // the raw text typed into the fields, with no number parsing here.
        val jsonObj = JsonObject()
        jsonObj.addProperty("houseType", estateAdapter!!.selectData!!.value)
        jsonObj.addProperty("method", calculateModeAdapter!!.selectData!!.value)
        jsonObj.addProperty("buyHouseYears", yearsAdapter!!.selectData!!.value)
        jsonObj.addProperty(
            "houseArea",
            view!!.findViewById<EditText>(R.id.etAcreage).text.toString()
        )
        jsonObj.addProperty(
            "totalPrice",
            view!!.findViewById<EditText>(R.id.etTotalPrice).text.toString()
        )
        // a selected toggle is sent as 0, an unselected one as 1
        jsonObj.addProperty(
            "isFirst",
            if (view!!.findViewById<TextView>(R.id.btnFirst).isSelected) 0 else 1
        )
        // isOnly follows the same inverted rule as isFirst: a selected toggle sends 0, so both
        // toggles unselected send 1 and 1.
        jsonObj.addProperty(
            "isOnly",
            if (view!!.findViewById<TextView>(R.id.btnSole).isSelected) 0 else 1
        )
        // The callback receives a success flag and the raw response string, and the string is
        // parsed into TaxationTwoBean before any check.
        context.dialogJsonHttp(true, ApiUrl.TaxationTwoCalculator, jsonObj, { success: Boolean, result: String ->
            val taxationTwoBean = JsonUtil.getBean(result, TaxationTwoBean::class.java)
            // The result dialog opens only when the call succeeded, the body parsed, httpCheck
            // passes and data is present. Every other case, including an unparsable body, goes to
            // showFailureToast with the raw result and a possibly null bean.
            if (success && taxationTwoBean != null && taxationTwoBean.httpCheck() && taxationTwoBean.data != null) {
                if (resultDialog == null) {
                    resultDialog = TaxationResultTwoDialog(context)
                }
                // The data is set before show, so a reused dialog never displays the previous
                // result.
                resultDialog!!.setData(taxationTwoBean.data!!)
                resultDialog!!.show()
            } else context.showFailureToast(result, taxationTwoBean)
        })
    }

}
