/*
 * Works out a combined provident-fund plus commercial mortgage. The fragment reads two loan
 * amounts and a term, plus a rate choice for each loan type, from option lists held by the hosting
 * LoansCalculatorUI. initViews wires the buttons and a shared watcher that keeps a running total,
 * then builds three single-select dialogs whose adapters hold the current choices. Choosing a term
 * or rate re-renders the rate labels through rateCalculator. calculate checks every input, posts
 * them to the calculator endpoint and shows the first two returned entries in a result dialog.
 */
package com.dalvolix.broker.estate.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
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
import com.zhy.autolayout.AutoLinearLayout

/**
 * 公积金贷款 + 商业贷款
 */
class LoansCombinationFm : BaseFm() {

    override val layout = R.layout.fm_loans_combination
    /**
     * Each adapter's selectData is the current choice that both the labels and calculate read; a
     * dialog left null, because its option list was missing, makes its button do nothing through
     * the safe call.
     */
    private var yearsAdapter: SingleSelectAdapter? = null
    private var yearsDialog: SelectSingleDialog? = null
    private var gongjijinRateAdapter: SingleSelectAdapter? = null
    private var gongjijinRateDialog: SelectSingleDialog? = null
    private var businessRateAdapter: SingleSelectAdapter? = null
    private var businessRateDialog: SelectSingleDialog? = null
    private var resultDialog: LoansResultDialog? = null

    /**
     * Both amount fields share this watcher. On any change it re-reads both fields, treats an
     * empty field as 0 and writes the sum, so 50 and 30 show as 80.
     */
    private val totalChange = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val gjjd = view.findViewById<EditText>(R.id.etGongjijin).text.toString()
            val sd = view.findViewById<EditText>(R.id.etBusiness).text.toString()
            val gjjdv = if (gjjd.isEmpty()) 0 else Integer.parseInt(gjjd)
            val sdv = if (sd.isEmpty()) 0 else Integer.parseInt(sd)
            view.findViewById<TextView>(R.id.etTotal).text = "${gjjdv + sdv}"
        }
    }

    /**
     * The term section must run before the two rate sections, because each rate section returns
     * early when no term is selected.
     */
    override fun initViews() {
        view.findViewById<AutoLinearLayout>(R.id.btnLoansYears).setMultipleClick {
            yearsDialog?.show()
        }
        view.findViewById<AutoLinearLayout>(R.id.btnGongJiJinRate).setMultipleClick {
            gongjijinRateDialog?.show()
        }
        view.findViewById<AutoLinearLayout>(R.id.btnBusinessRate).setMultipleClick {
            businessRateDialog?.show()
        }
        view.findViewById<TextView>(R.id.btnCalculate).setMultipleClick {
            calculate()
        }

        view.findViewById<EditText>(R.id.etGongjijin).addTextChangedListener(totalChange)
        view.findViewById<EditText>(R.id.etBusiness).addTextChangedListener(totalChange)

        (context as LoansCalculatorUI).options!!.apply {

            // Since apply is inline, this return leaves initViews itself, so an empty term list
            // also skips building both rate dialogs.
            val years = get("HouseMortgageYear")?.filters
            if (years != null) {
                if (years.size <= 0) return
                yearsDialog = SelectSingleDialog(context)
                // On a term pick, the provident label is paired with the term's group and the
                // commercial label with the term's value. This is the same pairing calculate sends
                // as the two rates.
                yearsAdapter = SingleSelectAdapter(context, years) {
                    view.findViewById<TextView>(R.id.tvGongJiJinRate).rateCalculator(
                        yearsAdapter?.selectData?.group,
                        gongjijinRateAdapter?.selectData?.value
                    )
                    view.findViewById<TextView>(R.id.tvBusinessRate).rateCalculator(
                        yearsAdapter?.selectData?.value,
                        businessRateAdapter?.selectData?.value
                    )
                    view.findViewById<TextView>(R.id.tvYears).text = "${it.name}年"
                    yearsDialog!!.dismiss()
                }
                // Default to the last (longest) term
                yearsAdapter!!.selectData = yearsAdapter!!.getItem(yearsAdapter!!.itemCount - 1)

                // Shows the default term before any dialog is opened.
                view.findViewById<TextView>(R.id.tvYears).text = "${yearsAdapter!!.selectData?.name}年"
                yearsDialog!!.setAdapter("请选择贷款年限", yearsAdapter!!)
            }


            val gongJiJin = get("ProvidentFundRates")?.filters
            if (gongJiJin != null) {
                if (gongJiJin.size <= 0) return
                // Relies on the default term set above; without it neither rate label could be
                // computed.
                if (yearsAdapter?.selectData == null) return
                gongjijinRateDialog = SelectSingleDialog(context)
                gongjijinRateAdapter = SingleSelectAdapter(context, gongJiJin) {
                    view.findViewById<TextView>(R.id.tvGongJiJinRate).rateCalculator(
                        yearsAdapter?.selectData?.group,
                        gongjijinRateAdapter?.selectData?.value
                    )
                    gongjijinRateDialog!!.dismiss()
                }
                // Defaults to the first provident option and renders its label at once, so the
                // label is filled before any click.
                gongjijinRateAdapter!!.selectData = gongjijinRateAdapter!!.getItem(0)

                view.findViewById<TextView>(R.id.tvGongJiJinRate).rateCalculator(
                    yearsAdapter?.selectData?.group,
                    gongjijinRateAdapter?.selectData?.value
                )
                gongjijinRateDialog!!.setAdapter("请选择公积金利率", gongjijinRateAdapter!!)
            }


            val shangYe = get("HouseLoanRates")?.filters
            if (shangYe != null) {
                if (shangYe.size <= 0) return
                if (yearsAdapter?.selectData == null) return
                businessRateDialog = SelectSingleDialog(context)
                // Mirrors the provident callback but combines with the term's value rather than
                // its group.
                businessRateAdapter = SingleSelectAdapter(context, shangYe) {
                    view.findViewById<TextView>(R.id.tvBusinessRate).rateCalculator(
                        yearsAdapter?.selectData?.value,
                        businessRateAdapter?.selectData?.value
                    )
                    businessRateDialog!!.dismiss()
                }
                // Defaults to the first commercial option, like the provident section.
                businessRateAdapter!!.selectData = businessRateAdapter!!.getItem(0)

                view.findViewById<TextView>(R.id.tvBusinessRate).rateCalculator(
                    yearsAdapter?.selectData?.value,
                    businessRateAdapter?.selectData?.value
                )
                businessRateDialog!!.setAdapter("请选择商业贷款利率", businessRateAdapter!!)
            }
        }

    }

    /**
     * Shows a prompt when either input is empty. Otherwise it shows the two strings combined by
     * ArithUtil.mul as the quoted base rate.
     */
    private fun TextView.rateCalculator(yearsRate: String?, rate: String?) {
        if (rate?.isEmpty() == true || yearsRate?.isEmpty() == true) {
            text = "请选择贷款利率"
            return
        }
        text = "最新基准利率(${ArithUtil.mul(yearsRate!!, rate!!)}%)"
    }

    /**
     * Checks run in a fixed order, and only the first missing item is reported before stopping.
     */
    private fun calculate() {
        if (view.findViewById<EditText>(R.id.etGongjijin).isEmpty()) {
            context.showToast("请输入公积金贷款额度")
            return
        }
        if (view.findViewById<EditText>(R.id.etBusiness).isEmpty()) {
            context.showToast("请输入商业贷款额度")
            return
        }
        if (yearsAdapter?.selectData == null) {
            context.showToast("请选择还款年数")
            return
        }
        if (gongjijinRateAdapter?.selectData == null) {
            context.showToast("请选择公积金贷款利率")
            return
        }
        if (businessRateAdapter?.selectData == null) {
            context.showToast("请选择商业贷款利率")
            return
        }
        // Request type 3 sends both amounts as typed text. Each discount field carries the value
        // of the chosen rate option, while the rates come from the selected term: the group for
        // the provident loan and the value for the commercial one.
        context.dialogJsonHttp(true, ApiUrl.LoansCalculator, JsonObject().apply {
            addProperty("type", 3)
            addProperty("accumulationFundPrice", view.findViewById<EditText>(R.id.etGongjijin).text.toString())
            addProperty("accumulationFundDiscount", gongjijinRateAdapter!!.selectData!!.value)
            addProperty("accumulationFundRate", yearsAdapter!!.selectData!!.group)
            addProperty("businessPrice", view.findViewById<EditText>(R.id.etBusiness).text.toString())
            addProperty("businessDiscount", businessRateAdapter!!.selectData!!.value)
            addProperty("businessRate", yearsAdapter!!.selectData!!.value)
            addProperty("repaymentYear", yearsAdapter!!.selectData!!.name)
        }, { t, r ->
            val bean = JsonUtil.getBean(r, LoansResultBean::class.java)
            // A failed call, unparsable body, failed httpCheck, null data or empty data all end in
            // the failure toast instead of the result dialog.
            if (!t || bean == null || !bean.httpCheck() || bean.data == null || bean.data?.isEmpty() == true) {
                context.showFailureToast(r, bean)
                return@dialogJsonHttp
            }
            // The result dialog is created on first success and reused afterwards.
            if (resultDialog==null)resultDialog = LoansResultDialog(context)
            // Expects the returned data to hold at least two entries, which are passed in order to
            // the dialog.
            resultDialog!!.setData(bean.data!![0],bean.data!![1])
            resultDialog!!.show()
        })
    }
}
