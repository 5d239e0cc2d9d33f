/*
 * Shows attendance clock-in statistics for one day and opens detail lists for each category. The
 * selected day starts as today in yyyy-MM-dd form and is shared by loading and by every click
 * method. selectDate and loadData both fetch statistics for that day. The success callback hands
 * the returned list to setViewData, which writes per-state counts to view texts and computes an
 * arc percentage of normal against abnormal. State codes 1 to 6 mean the same category in
 * setViewData and in the click methods.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.blankj.utilcode.util.TimeUtils
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetClockInStatisticsUseCase
import com.dalvolix.broker.model.entity.ClockInStatistics
import com.dalvolix.broker.model.extra.DStatisticsDetailInfo
import com.dalvolix.broker.model.param.ClockInStatisticsParam
import com.dalvolix.broker.oa.contract.IClockInStatisticalContract
import com.dalvolix.broker.oa.view.StatisticsDetailListActivity

import java.text.SimpleDateFormat
import java.util.Locale

class ClockInStatisticalPresenter(view: IClockInStatisticalContract.IClockInStatisticalView) :
        BasePresenter<IClockInStatisticalContract.IClockInStatisticalView>(view), IClockInStatisticalContract.IClockInStatisticalPresenter {

    /**
     * Replaced by selectDate, and used both for the request and for each detail screen.
     */
    private var selectDate = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))

    private var getClockInStatisticsUseCase: GetClockInStatisticsUseCase? = null

    /**
     * Nothing to prepare here; fetching is done by loadData.
     */
    override fun initData(data: Parcelable?) {

    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The dialog is shown only on this path. Both request callbacks close it anyway, including
        // after loadData, where none was shown.
        view?.showLoadingDialog()
        // The code adds 1 to the month value, and the parts are not zero-padded, so monthOfYear 2
        // and dayOfMonth 5 give "-3-5" after the year.
        selectDate = "$year-${monthOfYear + 1}-$dayOfMonth"

        executeGetClockInStatistics(selectDate)
    }

    override fun loadData() {
        super.loadData()
        executeGetClockInStatistics(selectDate)
    }

    private fun executeGetClockInStatistics(selectDate: String) {
        val param = ClockInStatisticsParam(selectDate)

        // Created once and reused; the param is set on every call so the latest date is sent.
        getClockInStatisticsUseCase = getClockInStatisticsUseCase ?: GetClockInStatisticsUseCase()
        getClockInStatisticsUseCase?.setParam(param)
        getClockInStatisticsUseCase?.let(this@ClockInStatisticalPresenter::addUseCase)
        getClockInStatisticsUseCase?.execute(object : NetRequestCallback<ArrEntity<ClockInStatistics>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<ClockInStatistics>?) {
                view?.setLoadDataSuccess(true)
                view?.closeLoadingDialog()
                // The non-null assertion throws if the success callback receives a null entity.
                setViewData(entity!!.data)
            }
        })
    }

    private fun setViewData(list: List<ClockInStatistics>) {
        // States 0 and 10 feed the arc and summary texts. A later entry with the same state
        // replaces the earlier count rather than adding to it.
        var normalCount = 0
        var abnormalCount = 0
        for (clockInStatistics in list) {
            when (clockInStatistics.state) {
                0 -> {
                    normalCount = clockInStatistics.count
                }
                10 -> {
                    abnormalCount = clockInStatistics.count
                }
                1 -> {
                    // A count of zero or less shows "0". A state missing from the list leaves its
                    // view text as it was.
                    view?.setLateCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
                2 -> {
                    view?.setTardyCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
                3 -> {
                    view?.setLackOfCardCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
                4 -> {
                    view?.setAbsentCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
                5 -> {
                    view?.setLegworkCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
                6 -> {
                    view?.setOvertimeCountText(if (clockInStatistics.count > 0) "${clockInStatistics.count}" else "0")
                }
            }
        }

        val totalCount = normalCount + abnormalCount
        // Truncated percentage of normal: 7 normal and 2 abnormal give 7 / 9 * 100 = 77.7, shown
        // as 77. With no normal or abnormal counts it shows 100.
        val arcProgress = if (totalCount != 0) (normalCount / totalCount.toFloat() * 100).toInt() else 100
        view?.setArcProgress(arcProgress)
        view?.setNormalCountText("正常${normalCount}人")
        view?.setAbnormalCountText("异常${abnormalCount}人")
    }

    override fun clickLate() {
        // Passes the same state code that setViewData reads for this category, together with the
        // currently selected date.
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(1, selectDate))
    }

    override fun clickTardy() {
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(2, selectDate))
    }

    override fun clickLackOfCard() {
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(3, selectDate))
    }

    override fun clickAbsent() {
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(4, selectDate))
    }

    override fun clickLegwork() {
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(5, selectDate))
    }

    override fun clickOvertime() {
        view?.toActivity(StatisticsDetailListActivity::class.java, DStatisticsDetailInfo(6, selectDate))
    }

}
