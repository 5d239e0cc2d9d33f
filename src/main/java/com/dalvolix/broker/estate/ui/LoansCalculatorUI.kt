/*
 * Runs a loan calculator as three tab buttons over a ViewPager of three fragments. The pager
 * adapter is built only after MyApplication.loadOptions returns. Until then, tab taps only change
 * which button is selected. Once options arrive, the pager opens on the page of whichever button
 * is selected, so a tap made during loading still takes effect.
 */
package com.dalvolix.broker.estate.ui

import android.app.Fragment
import android.os.Bundle
import android.view.View

import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.fragment.LoansCalculatorFm
import com.dalvolix.broker.estate.fragment.LoansCombinationFm
import kotlinx.android.synthetic.main.ui_loans_calculator.*

import java.util.ArrayList
import java.util.HashMap

class LoansCalculatorUI : BaseUI(){
    /**
     * Stays null until the options callback runs, and also marks that the pager is ready.
     */
    var options:HashMap<String,FilterData>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_loans_calculator)
        // Preselects the first tab so that the fallback in loadOptions opens page 0.
        btnAccumulationFund.isSelected = true
        back.setMultipleClick {
            finish()
        }
        btnAccumulationFund.setMultipleClick {
            tabClick(it,0)
        }
        btnBusiness.setMultipleClick {
            tabClick(it,1)
        }
        btnCombination.setMultipleClick {
            tabClick(it,2)
        }
        loadOptions()
    }
    private fun tabClick(view: View, position: Int) {
        btnAccumulationFund.isSelected = false
        btnBusiness.isSelected = false
        btnCombination.isSelected = false
        view.isSelected = true
        // Before options load the pager has no adapter, so only the button states change here.
        if (options != null) {
            viewPager.currentItem = position
        }
    }
    private fun loadOptions() {
        MyApplication.loadOptions(this, {
            options = it
            val fmList = ArrayList<Fragment>()
            // List order must match the tab positions 0, 1 and 2. The first tab gets a type 2
            // fragment and the second gets type 1.
            fmList.add(LoansCalculatorFm().setType(2))
            fmList.add(LoansCalculatorFm().setType(1))
            fmList.add(LoansCombinationFm())
            viewPager.adapter = HomeAdapter(fragmentManager, fmList)
            viewPager.currentItem = when {
                btnBusiness.isSelected -> 1
                btnCombination.isSelected -> 2
                else -> 0
            }
        })
    }
}
