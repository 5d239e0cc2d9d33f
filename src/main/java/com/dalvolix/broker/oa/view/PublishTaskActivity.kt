/*
 * Hosts a form for publishing a task, where the user picks an executor and a deadline, types the
 * task text and sends it from the toolbar. Clicks go to the presenter, which writes its results
 * back through setExecutor and setDeadLine. On send, the activity reads those same text views plus
 * the content field and passes the three strings to the presenter. The deadline is picked in two
 * steps: the date dialog's callback opens a time dialog, whose callback passes all five values to
 * the presenter.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.jakewharton.rxbinding2.view.RxView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.IPublishTaskContract
import com.dalvolix.broker.oa.presenter.PublishTaskPresenter
import java.util.Calendar

class PublishTaskActivity : BaseActivity<PublishTaskPresenter>(), IPublishTaskContract.IPublishTaskView {

    override fun getToolbarParam(): ToolbarParam = ToolbarParam(
        R.color.colorPrimary,
        R.mipmap.ic_back_white,
        mContext.getText(R.string.text_publish_task),
        "",
        0,
        mContext.getText(R.string.text_send)
    )

    override fun createPresenter(): PublishTaskPresenter = PublishTaskPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_publish_task

    override fun isNeedToolbar(): Boolean = true

    /**
     * Lint's CheckResult warning is suppressed because the Disposables returned by the click
     * subscriptions are neither kept nor disposed.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        RxView.clicks(findViewById<LinearLayout>(R.id.llSelectExecutor)).subscribe { mPresenter.clickSelectExecutor() }
        RxView.clicks(findViewById<LinearLayout>(R.id.llSelectDeadLine)).subscribe {
            // The current date is the dialog's starting point. Calendar months are zero-based, so
            // picking 5 March yields month 2, and that value reaches selectDate unchanged.
            val c = Calendar.getInstance()
            // The time dialog is only created inside the date callback, so cancelling the date
            // dialog means selectDate is never called.
            val dpd = DatePickerDialog.newInstance({ _, year, month, day ->
                val dpd2 = TimePickerDialog.newInstance({ _, hour, minute, _ ->
                    mPresenter.selectDate(year, month, day, hour, minute)
                }, true)
                dpd2.setAccentColor(ContextCompat.getColor(mContext, R.color.light_blue))
                dpd2.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
                dpd2.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
                // The two tags keep the date and time dialogs apart as separate fragments in the
                // same fragmentManager.
                dpd2.show(fragmentManager, "timePicker")
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            dpd.setAccentColor(ContextCompat.getColor(mContext, R.color.light_blue))
            dpd.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray))
            dpd.setOkColor(ContextCompat.getColor(mContext, R.color.blue))
            dpd.show(fragmentManager, "datePicker")
        }
    }

    /**
     * The presenter calls this and setDeadLine. What they write is exactly what
     * onToolbarRightClick later reads back and sends.
     */
    override fun setExecutor(executors: String) = findViewById<TextView>(R.id.tvExecutor).setText(executors)

    override fun setDeadLine(deadLine: String) = findViewById<TextView>(R.id.tvDeadLine).setText(deadLine)

    override fun onToolbarRightClick(v: View?) {
        super.onToolbarRightClick(v)
        // Nothing is checked here: whatever the views currently show, even if empty or never
        // chosen, is passed straight to clickSend.
        mPresenter.clickSend(
            findViewById<TextView>(R.id.tvExecutor).text.toString(),
            findViewById<TextView>(R.id.tvDeadLine).text.toString(),
            findViewById<AppCompatEditText>(R.id.etTaskContent).text.toString()
        )
    }
}
