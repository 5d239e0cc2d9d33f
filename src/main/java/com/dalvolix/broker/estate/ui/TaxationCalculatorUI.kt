/*
 * Tax calculator screen with two tabs backed by a pager: used house at page 0 (TaxationTwoFm) and
 * new house at page 1 (TaxationNewFm). The pager gets its adapter only after
 * MyApplication.loadOptions returns options. Before that, tab taps change only which button is
 * selected.
 */
package com.dalvolix.broker.estate.ui

import android.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.fragment.TaxationNewFm
import com.dalvolix.broker.estate.fragment.TaxationTwoFm
import com.dalvolix.broker.estate.view.MyViewPage
import com.zhy.autolayout.AutoRelativeLayout

class TaxationCalculatorUI : BaseUI() {
    /**
     * Stays null until the loadOptions callback runs, and tabClick uses it as a sign that the
     * pager is ready.
     */
    var options:HashMap<String, FilterData> ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_taxation_calculator)

        findViewById<AutoRelativeLayout>(R.id.btnUsedHouse).isSelected = true
        findViewById<ImageView>(R.id.back).setMultipleClick{
            finish()
        }
        findViewById<AutoRelativeLayout>(R.id.btnUsedHouse).setMultipleClick{
            tabClick(it,0)
        }
        findViewById<AutoRelativeLayout>(R.id.btnNewHouse).setMultipleClick{
            tabClick(it,1)
        }

        loadOptions()
    }


    private fun tabClick(view : View, position:Int){
        findViewById<AutoRelativeLayout>(R.id.btnUsedHouse).isSelected = false
        findViewById<AutoRelativeLayout>(R.id.btnNewHouse).isSelected = false
        // Selection is always updated, even before options load. This lets loadOptions start on
        // the tab the user picked.
        view.isSelected = true

        options?.run {
            findViewById<MyViewPage>(R.id.viewPager).run {
                currentItem = position
            }
        }
    }

    /**
     * Fragment order must match the tab positions 0 and 1 passed from the buttons.
     */
    private fun loadOptions() {
        MyApplication.loadOptions(this, {
            this.options = it

            val fms = ArrayList<Fragment>()
            fms.add(TaxationTwoFm())
            fms.add(TaxationNewFm())
            findViewById<MyViewPage>(R.id.viewPager).run {
                adapter = HomeAdapter(
                    fragmentManager, fms
                )
                // Opens on page 1 if the new-house tab was tapped while options were loading,
                // otherwise on page 0.
                currentItem = if (this@TaxationCalculatorUI.findViewById<AutoRelativeLayout>(R.id.btnNewHouse).isSelected) 1 else 0
            }
        })
    }
}
