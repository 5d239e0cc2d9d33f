/*
 * Dialog that shows a tax calculation result from TaxationTwoBean.Data. It is built in init,
 * filled by setData and closes on a tap outside. Its fields are contract tax, value-added tax and
 * individual income tax, along with their total and the grand total.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.TaxationTwoBean
import com.dalvolix.broker.estate.ui.BaseUI

class TaxationResultTwoDialog(context: BaseUI) : Dialog(context, R.style.dialogBase) {
    init {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.dialog_taxation_result_two, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        setContentView(inflate)
    }

    /**
     * Here the tax total is labelled in 元 and only the grand total in 万元. Every value goes through
     * %s unchanged, so it is shown exactly as the bean holds it.
     */
    fun setData(result: TaxationTwoBean.Data) {
        findViewById<TextView>(R.id.tvContractTax).text = String.format("%s元", result.contractTax)
        findViewById<TextView>(R.id.tvValueAddedTax).text = String.format("%s元", result.valueAddedTax)
        findViewById<TextView>(R.id.tvIndividualIncomeTax).text = String.format("%s元", result.individualIncomeTax)
        findViewById<TextView>(R.id.tvTotalTax).text = String.format("%s元", result.totalTax)
        findViewById<TextView>(R.id.tvTotal).text = String.format("合计%s万元", result.totalCost)
    }
}
