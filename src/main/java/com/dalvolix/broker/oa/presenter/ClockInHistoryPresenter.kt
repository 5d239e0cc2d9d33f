/*
 * Shows the earliest on-duty and latest off-duty clock-in times for one chosen day. The chosen day
 * starts as today in yyyy-MM-dd form. It is replaced when the user picks a date, and both
 * selectDate and loadData fetch records for it. One use case instance is created lazily and reused
 * for every fetch. On success setViewData reduces the records to two display strings: the earliest
 * time among type 0 records and the latest time among all other records. A placeholder replaces
 * either value when no matching record exists.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.blankj.utilcode.util.TimeUtils
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetClockInRecordListUseCase
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.param.ClockInRecordListParam
import com.dalvolix.broker.oa.contract.IClockInHistoryContract.IClockInHistoryPresenter
import com.dalvolix.broker.oa.contract.IClockInHistoryContract.IClockInHistoryView

import java.text.SimpleDateFormat
import java.util.Locale

class ClockInHistoryPresenter(view: IClockInHistoryView) : BasePresenter<IClockInHistoryView>(view), IClockInHistoryPresenter {
    private var getClockInRecordListUseCase: GetClockInRecordListUseCase? = null
    /**
     * Holds the date used by loadData; it starts as the current day in the China locale.
     */
    private var selectDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))


    override fun initData(data: Parcelable?) {

    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, hence the +1; parts are not zero-padded, so month index 2 and
        // day 7 give year-3-7.
        selectDate = "$year-${monthOfYear + 1}-$dayOfMonth"
        // Only this path shows a loading dialog; loadData relies on the base class's loading state
        // instead.
        view?.showLoadingDialog()
        executeGetClockInRecordList(selectDate)
    }

    override fun loadData() {
        super.loadData()
        executeGetClockInRecordList(selectDate)
    }

    private fun executeGetClockInRecordList(date: String) {
        val param = ClockInRecordListParam(date)
        // Created on the first fetch and then reused, with its param overwritten before each
        // execute.
        getClockInRecordListUseCase = getClockInRecordListUseCase ?: GetClockInRecordListUseCase()
        getClockInRecordListUseCase!!.setParam(param)
        addUseCase(getClockInRecordListUseCase)
        getClockInRecordListUseCase?.execute(object : NetRequestCallback<ArrEntity<ClockInRecord>>() {
            // The error flag, dialog close and toast all run on the view; nothing in the displayed
            // times changes.
            override fun onRequestFail(err: ErrBundle?) {
                view?.let {
                    it.setLoadDataErr(true)
                    it.closeLoadingDialog()
                    it.showToast(err?.msg)
                }

            }

            override fun onRequestSuccess(entity: ArrEntity<ClockInRecord>?) {
                view?.let {
                    it.setLoadDataSuccess(true)
                    view?.closeLoadingDialog()
                }
                // A null data array leaves the previously shown times untouched.
                entity?.data?.let {
                    setViewData(it)
                }
            }
        })
    }

    /**
     * Works in one pass, keeping a running minimum and maximum as strings; an empty string means
     * no candidate has been found yet.
     */
    fun setViewData(recordList: List<ClockInRecord>) {
        var firstStart = ""
        var lastEnd = ""

        for (clockInRecord in recordList) {
            // Type 0 records compete for the earliest time, and every other type competes for the
            // latest.
            if (clockInRecord.type == 0) {
                // Times are compared as parsed yyyy-MM-dd HH:mm millis; for example, type 0
                // records at 09:05 and then 08:58 on the same day leave firstStart at 08:58.
                firstStart =
                        if (firstStart.isEmpty()) clockInRecord.clockTime else if (TimeUtils.string2Millis(
                                        clockInRecord.clockTime,
                                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                ) < TimeUtils.string2Millis(
                                        firstStart,
                                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                )
                        ) clockInRecord.clockTime else firstStart
            } else {
                // Mirrors the on-duty case with the comparison reversed, so off-duty records at
                // 18:02 and then 17:40 leave lastEnd at 18:02.
                lastEnd =
                        if (lastEnd.isEmpty()) clockInRecord.clockTime else if (TimeUtils.string2Millis(
                                        clockInRecord.clockTime,
                                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                ) > TimeUtils.string2Millis(
                                        lastEnd,
                                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                )
                        ) clockInRecord.clockTime else lastEnd
            }

        }
        // The placeholder is applied separately to each value, so a day with only on-duty records
        // still shows a real on-duty time.
        if (firstStart.isEmpty()) firstStart = "无"
        if (lastEnd.isEmpty()) lastEnd = "无"
        view?.let {
            it.setOnDutyTime(firstStart)
            it.setOffDutyTime(lastEnd)
        }
    }

}
