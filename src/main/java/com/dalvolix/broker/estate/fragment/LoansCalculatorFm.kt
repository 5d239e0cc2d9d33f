/*
 * Lets the user pick a loan term and a rate option from lists held in the hosting
 * LoansCalculatorUI's options map, shows a rate label derived from both choices, and posts the
 * entered amount with those choices to ApiUrl.LoansCalculator. The reply's first two data items
 * are shown in a reused LoansResultDialog. initViews builds the years list first and preselects
 * its last item; the rate list is built only once a year is selected, and its first item is
 * preselected. The type field, set through setType, chooses the option list, the year field used
 * and the request keys, so it must be set before initViews runs.
 */
package com.dalvolix.broker.estate.fragment

import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.LoansResultBean
import com.dalvolix.broker.estate.dialog.LoansResultDialog
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.LoansCalculatorUI
import com.dalvolix.broker.utils.ArithUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_loans_calculator.view.*

class LoansCalculatorFm: BaseFm() {

    override val layout: Int = R.layout.fm_loans_calculator

    // A value of 2 selects the "ProvidentFundRates" list, the year item's group field and the
    // accumulationFund request keys; any other value uses "HouseLoanRates", the year item's value
    // field and the business keys.
    var type = 0
    private var yearsAdapter: SingleSelectAdapter? = null
    private var yearsDialog: SelectSingleDialog? = null
    private var rateAdapter: SingleSelectAdapter? = null
    private var rateDialog: SelectSingleDialog? = null
    private var resultDialog: LoansResultDialog? = null

    // Returns this so it can be chained after construction.
    fun setType(type: Int): LoansCalculatorFm {
        this.type = type
        return this;
    }

    override fun initViews() {
        view.btnLoansYears.setMultipleClick {
            yearsDialog?.show()
        }
        view.btnLoansRate.setMultipleClick {
            rateDialog?.show()
        }
        view.btnCalculate.setMultipleClick {
            calculate()
        }
        //初始化年份数据
        (context as LoansCalculatorUI).options!!["HouseMortgageYear"]?.filters?.let {
            // When the list is empty, yearsDialog and yearsAdapter stay null, so the years button
            // does nothing and the rate block below is skipped.
            if (it.size > 0){
                yearsDialog = SelectSingleDialog(context)
                yearsAdapter = SingleSelectAdapter(context,it) {
                    rateCalculator()
                    view.tvYears.text = "${it.name}年"
                    yearsDialog!!.dismiss()
                }
                // The last item becomes the default; with three terms, the third is preselected
                // and its name is shown with the 年 suffix.
                yearsAdapter!!.selectData = yearsAdapter!!.getItem(yearsAdapter!!.itemCount-1)
                view.tvYears.text = "${yearsAdapter!!.selectData?.name}年"
                yearsDialog!!.setAdapter("请选择贷款年限", yearsAdapter!!)
            }
        }
        //初始化利率数据
        (context as LoansCalculatorUI).options!![if (type == 2) "ProvidentFundRates" else "HouseLoanRates"]?.filters?.let {
            if (it.size > 0){
                // The rate list is built only when a default year exists, because rateCalculator
                // reads the years selection.
                if (yearsAdapter?.selectData != null){
                    rateDialog = SelectSingleDialog(context)
                    rateAdapter = SingleSelectAdapter(context,it) {
                        rateCalculator()
                        rateDialog!!.dismiss()
                    }
                    rateAdapter!!.selectData = rateAdapter!!.getItem(0)
                    // Fills the rate label at once for the default year and rate.
                    rateCalculator()
                    rateDialog!!.setAdapter("请选择${if (type == 2) "公积金" else "商业贷款"}利率", rateAdapter!!)
                }
            }
        }
    }

    private fun rateCalculator() {
        val rate = rateAdapter!!.selectData?.value
        // The year-side multiplier follows type: group for 2, value otherwise.
        val years = if (type == 2) yearsAdapter!!.selectData?.group else yearsAdapter!!.selectData?.value
        if (rate?.isEmpty() == true || years?.isEmpty() == true){
            view.tvRate.text = "请选择贷款利率"
        }else{
            // The label shows ArithUtil.mul of the year-side string and the rate item's value.
            view.tvRate.text = "最新基准利率(${ArithUtil.mul(years!!,rate!!)}%)"
        }
    }

    private fun calculate() {
        // The checks run in order (amount, term, rate); the first one that fails shows a toast and
        // no request is sent.
        if (view.etLoansTotal.isEmpty()){
            context.showToast("请输入贷款额度")
            return
        }
        if (yearsAdapter?.selectData == null){
            context.showToast("请选择还款年数")
            return
        }

        if (rateAdapter?.selectData == null){
            context.showToast("请选择贷款利率")
            return
        }

        val params = JsonObject()
        params.addProperty("type", type)
        if (type == 2){
            params.addProperty("accumulationFundPrice", view.etLoansTotal.text.toString())
            // The rate item's value goes under the Discount key and the year-side field under the
            // Rate key, the same pair the label multiplies.
            params.addProperty("accumulationFundDiscount", rateAdapter!!.selectData!!.value)
            params.addProperty("accumulationFundRate", yearsAdapter!!.selectData!!.group)
        } else {
            params.addProperty("businessPrice", view.etLoansTotal.text.toString())
            params.addProperty("businessDiscount", rateAdapter!!.selectData!!.value)
            params.addProperty("businessRate", yearsAdapter!!.selectData!!.value)
        }
        // The term's display name is sent for both loan types.
        params.addProperty("repaymentYear", yearsAdapter!!.selectData!!.name)

        context.dialogJsonHttp(true,ApiUrl.LoansCalculator,params, { isSuccess,result ->
            val bean = JsonUtil.getBean(result,LoansResultBean::class.java)
            val list = bean?.data
            // Needs a successful call, a parsed bean that passes httpCheck and non-empty data; the
            // dialog then reads items 0 and 1.
            if (isSuccess && bean != null && bean.httpCheck() && list != null && list.size != 0){
                // The dialog is created once and reused on later calculations.
                if (resultDialog == null){
                    resultDialog = LoansResultDialog(context)
                }
                resultDialog!!.setData(bean.data!![0],bean.data!![1])
                resultDialog!!.show()
            }else{
                context.showFailureToast(result,bean)
            }
        })
    }
}
