/*
 * Shows two loan calculation results in a titled-less dialog, one per tab, and fills the same set
 * of text views from whichever result's tab is selected. setData stores both results, labels the
 * tabs and renders the first one; after that, tab clicks switch the displayed figures. Rendering
 * goes only through tabSwitch, which keeps exactly one tab selected once data is set.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.LoansResultBean
import com.dalvolix.broker.estate.extends_.appendColorText
import com.dalvolix.broker.estate.ui.BaseUI

class LoansResultDialog(context: BaseUI) : Dialog(context, R.style.dialogBase) {
    /**
     * Both results stay null until setData runs, so tab clicks before then do nothing.
     */
    private var result1:LoansResultBean.LoansResult? = null
    private var result2:LoansResultBean.LoansResult? = null

    init {
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_loans_result, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)


        setCanceledOnTouchOutside(true)
        setContentView(view)



        // The lambdas read the fields at click time, so results passed to setData later are the
        // ones shown.
        findViewById<TextView>(R.id.tab1).setMultipleClick { tabSwitch(findViewById(R.id.tab1), result1) }
        findViewById<TextView>(R.id.tab2).setMultipleClick { tabSwitch(findViewById(R.id.tab2), result2) }



    }

    private fun tabSwitch(tab: View, result: LoansResultBean.LoansResult?) {
        // A click on the already selected tab skips redrawing.
        if(tab.isSelected)return
        if(result == null)return
        findViewById<TextView>(R.id.tab1).isSelected = false
        findViewById<TextView>(R.id.tab2).isSelected = false
        tab.isSelected = true
        findViewById<TextView>(R.id.tvLoansTotal).text = String.format("%s元", result.totalPrice)
        findViewById<TextView>(R.id.tvMonth).text = String.format("%s月", result.month)
        findViewById<TextView>(R.id.tvInterest).text = String.format("%s元", result.interest)
        findViewById<TextView>(R.id.tvMonthRepayment).text = String.format("%s元", result.monthRepayment)
        // This runs after the plain assignment above, which would otherwise replace whatever it
        // adds.
        findViewById<TextView>(R.id.tvMonthRepayment).appendColorText("每月递减${result.monthDiff}元", R.color.c_737373)
        findViewById<TextView>(R.id.tvTotal).text = String.format("合计%s元", result.totalRepayment)
    }

    fun setData(result1: LoansResultBean.LoansResult, result2: LoansResultBean.LoansResult) {
        this.result1 = result1
        this.result2 = result2
        findViewById<TextView>(R.id.tab1).text = result1.type
        findViewById<TextView>(R.id.tab2).text = result2.type
        // The dialog opens on the first tab, drawn anew with these results.
        findViewById<TextView>(R.id.tab1).isSelected = false
        // With tab1 just deselected, tabSwitch passes its early return and renders result1.
        tabSwitch(findViewById(R.id.tab1), result1)
    }


}
