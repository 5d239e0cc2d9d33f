/*
 * Shows one engineering project's details as a passive view. The presenter pushes each field as a
 * ready-made string through the setters, and each setter writes it unchanged into one TextView. No
 * formatting, parsing or stored state lives here, so dates, day counts and the phone number must
 * already be formatted by the caller.
 */
package com.dalvolix.broker.decoration.view

import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.decoration.contract.IEngineeringDetailContract
import com.dalvolix.broker.decoration.presenter.EngineeringDetailPresenter

class EngineeringDetailActivity : BaseActivity<EngineeringDetailPresenter>(), IEngineeringDetailContract.IEngineeringDetailView {
    /**
     * Supplies the toolbar's colour, back icon and fixed title text, paired with isNeedToolbar
     * returning true. The list screen differs: it returns null and false.
     */
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
            R.color.actionBarColor,
            R.mipmap.title_back_white,
            "",
            "工程详情",
            0,
            ""
        )
    }

    override fun createPresenter(): EngineeringDetailPresenter {
        return EngineeringDetailPresenter(this)
    }

    /**
     * Each setter looks its view up by id on every call, so the layout from getLayoutResId must
     * already be set. Otherwise findViewById yields null and the assignment throws.
     */
    override fun setProjectName(name: String) {
        findViewById<TextView>(R.id.tvProjectName).text = name
    }

    override fun setCustomerName(name: String) {
        findViewById<TextView>(R.id.tvCustomerName).text = name
    }

    override fun setCustomerTel(tel: String) {
        findViewById<TextView>(R.id.tvPhoneNum).text = tel
    }

    override fun setEngineeringState(state: String) {
        findViewById<TextView>(R.id.tvState).text = state
    }

    override fun setCommencementDate(date: String) {
        findViewById<TextView>(R.id.tvCommencementDate).text = date
    }

    override fun setCompletionDate(date: String) {
        findViewById<TextView>(R.id.tvCompletionDate).text = date
    }

    override fun setCompletionActualDate(date: String) {
        findViewById<TextView>(R.id.tvCompletionActualDate).text = date
    }

    override fun setTotalTime(totalTime: String) {
        findViewById<TextView>(R.id.tvTotalTime).text = totalTime
    }

    override fun setRemainingTime(remainingTime: String) {
        findViewById<TextView>(R.id.tvRemainingTime).text = remainingTime
    }

    override fun setOverdueDay(overdueDay: String) {
        findViewById<TextView>(R.id.tvOverdueDay).text = overdueDay
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_engineering_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
}
