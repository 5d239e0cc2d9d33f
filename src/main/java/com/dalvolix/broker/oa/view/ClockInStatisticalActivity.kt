/*
 * Shows clock-in statistics: an arc progress gauge and count texts for normal, abnormal, late,
 * tardy, missing-card, absent, legwork and overtime entries. ClockInStatisticalPresenter fills
 * these through the setter methods. The activity feeds user actions back to it: a date chosen from
 * the toolbar picker goes to selectDate, and a tap on a category row goes to the matching click
 * method. The presenter decides what each of these actions does, and the activity only relays
 * input and writes text.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.melvovel.widget.arc.ArcProgress
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IClockInStatisticalContract
import com.dalvolix.broker.oa.presenter.ClockInStatisticalPresenter

import java.util.Calendar

class ClockInStatisticalActivity : BaseActivity<ClockInStatisticalPresenter>(), IClockInStatisticalContract.IClockInStatisticalView {
    /**
     * The toolbar gets the blue background, a white back icon, the statistics title and the
     * date-filter icon on the right, which is what makes onToolbarRightClick open the picker.
     */
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarBlueColor,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_statistical),
                "",
                R.mipmap.ic_date_filter,
                "")

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_clock_in_statistical
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): ClockInStatisticalPresenter {
        return ClockInStatisticalPresenter(this)
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // This is the same picker setup as the history screen. It is seeded with today, and the
        // 0-based month from Calendar.MONTH passes unchanged to selectDate.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    mPresenter.selectDate(year, monthOfYear, dayOfMonth)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.accentColor = ContextCompat.getColor(mContext, R.color.light_blue)
        datePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
        datePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
        datePickerDialog.show(fragmentManager, "dateFilter")
    }

    /**
     * The status bar is tinted before the rows are wired. Each row is looked up by id, so all six
     * ids must exist in activity_clock_in_statistical or the lookup returns null and registering
     * the click throws.
     */
    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))

        val llLate = findViewById<LinearLayout>(R.id.llLate)
        // setMultipleClick is the project's click extension. Each of the six rows is bound to its
        // own presenter method, so adding a category means adding a row id here and a method on
        // the presenter.
        llLate.setMultipleClick{
            mPresenter.clickLate()
        }

        val llTardy = findViewById<LinearLayout>(R.id.llTardy)
        llTardy.setMultipleClick{
            mPresenter.clickTardy()
        }

        val llLackOfCard = findViewById<LinearLayout>(R.id.llLackOfCard)
        llLackOfCard.setMultipleClick{
            mPresenter.clickLackOfCard()
        }

        val llAbsent = findViewById<LinearLayout>(R.id.llAbsent)
        llAbsent.setMultipleClick{
            mPresenter.clickAbsent()
        }

        val llLegwork = findViewById<LinearLayout>(R.id.llLegwork)
        llLegwork.setMultipleClick{
            mPresenter.clickLegwork()
        }

        val llOvertime = findViewById<LinearLayout>(R.id.llOvertime)
        llOvertime.setMultipleClick{
            mPresenter.clickOvertime()
        }

    }

    /**
     * The value is assigned as given, with no clamping here, so any range check belongs to
     * ArcProgress or to the presenter that computes the value.
     */
    override fun setArcProgress(progress: Int) {
        val arcProgress = findViewById<ArcProgress>(R.id.arcProgress)
        arcProgress.progress = progress

    }

    /**
     * Counts arrive as ready-made strings, so formatting such as units or zero display is the
     * presenter's job. Each setter re-finds its TextView on every call rather than caching it.
     */
    override fun setNormalCountText(text: String) {
        val tvNormalCount = findViewById<TextView>(R.id.tvNormalCount)
        tvNormalCount.text = text
    }

    override fun setAbnormalCountText(text: String) {
        val tvAbnormalCount = findViewById<TextView>(R.id.tvAbnormalCount)
        tvAbnormalCount.text = text
    }

    override fun setLateCountText(text: String) {
        val tvLateCount = findViewById<TextView>(R.id.tvLateCount)
        tvLateCount.text = text
    }

    override fun setTardyCountText(text: String) {
        val tvTardyCount = findViewById<TextView>(R.id.tvTardyCount)
        tvTardyCount.text = text
    }

    override fun setLackOfCardCountText(text: String) {
        val tvLackOfCardCount = findViewById<TextView>(R.id.tvLackOfCardCount)
        tvLackOfCardCount.text = text
    }

    /**
     * This follows the same pattern as the other count setters, writing the presenter's string
     * into the absent-count view.
     */
    override fun setAbsentCountText(text: String) {
        val tvAbsentCount = findViewById<TextView>(R.id.tvAbsentCount)
        tvAbsentCount.text = text

    }

    override fun setLegworkCountText(text: String) {
        val tvLegworkCount = findViewById<TextView>(R.id.tvLegworkCount)
        tvLegworkCount.text = text

    }

    /**
     * This is the last count setter. Like the others, it depends on the matching id being present
     * in the layout.
     */
    override fun setOvertimeCountText(text: String) {
        val tvOvertimeCount = findViewById<TextView>(R.id.tvOvertimeCount)
        tvOvertimeCount.text = text

    }


}
