/*
 * Shows the on-duty and off-duty clock-in times, which ClockInHistoryPresenter writes in through
 * setOnDutyTime and setOffDutyTime. The overrides hand BaseActivity the layout, the toolbar setup
 * and the presenter, and initView tints the status bar to match the blue toolbar. The toolbar's
 * right-hand date icon opens a date picker whose result goes straight to the presenter, so the
 * activity holds no date or record state itself.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.IClockInHistoryContract
import com.dalvolix.broker.oa.presenter.ClockInHistoryPresenter

import java.util.Calendar

class ClockInHistoryActivity : BaseActivity<ClockInHistoryPresenter>(), IClockInHistoryContract.IClockInHistoryView {


    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarBlueColor,
                R.mipmap.ic_back_white, mContext.getText(R.string.text_clock_in_history), "", R.mipmap.ic_date_filter, "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_clock_in_history
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
    }

    override fun createPresenter(): ClockInHistoryPresenter {
        return ClockInHistoryPresenter(this)
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // The picker opens on today. Calendar.MONTH counts January as 0, and the chosen month is
        // forwarded unchanged, so selectDate gets that same 0-based numbering (for example, March
        // arrives as 2).
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth -> mPresenter.selectDate(year, monthOfYear, dayOfMonth) },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Only the accent, cancel and OK colours are set here. A new dialog is built on every tap,
        // tagged "dateFilter" in the framework fragment manager.
        datePickerDialog.accentColor = ContextCompat.getColor(mContext, R.color.light_blue)
        datePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
        datePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
        datePickerDialog.show(fragmentManager, "dateFilter")
    }


    override fun setOnDutyTime(time: String) {
        // The view is looked up on each call, so the layout must contain this id; a missing id
        // yields null and setting text then throws.
        val tvBeDutyTime = findViewById<TextView>(R.id.tvBeDutyTime)
        tvBeDutyTime.text = time
    }

    override fun setOffDutyTime(time: String) {
        val tvOffDutyTime = findViewById<TextView>(R.id.tvOffDutyTime)
        tvOffDutyTime.text = time

    }
}
