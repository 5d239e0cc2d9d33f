/*
 * Dialog that shows one tax calculation result from TaxationNewBean.Data. Callers construct it,
 * call setData, which looks up views that init has already inflated through setContentView, and
 * then show it; a tap outside closes it.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.TaxationNewBean
import com.dalvolix.broker.estate.ui.BaseUI

class TaxationResultNewDialog(context: BaseUI) : Dialog(context, R.style.dialogBase) {
    init {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.dialog_taxation_result_new, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        setContentView(inflate)
    }

    /**
     * Each value is put in with %s, so it shows in its string form with no rounding. The tax total
     * and the grand total carry the 万元 unit, and the other fees carry plain 元.
     */
    fun setData(result: TaxationNewBean.Data) {
        findViewById<TextView>(R.id.tvContractTax).text = String.format("%s元", result.contractTax)
        findViewById<TextView>(R.id.tvNotarizationFee).text = String.format("%s元", result.notarizationFee)
        findViewById<TextView>(R.id.tvTotalTax).text = String.format("%s万元", result.totalPrice)
        findViewById<TextView>(R.id.tvCertificateWorkFee).text = String.format("%s元", result.certificateWorkFee)
        findViewById<TextView>(R.id.tvBusinessWorkFee).text = String.format("%s元", result.businessWorkFee)
        findViewById<TextView>(R.id.tvTotal).text = String.format("合计%s万元", result.totalCost)
    }
}
