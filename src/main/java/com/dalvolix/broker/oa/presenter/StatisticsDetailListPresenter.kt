/*
 * Shows one category of clock-in statistics records, chosen by the status code in the
 * DStatisticsDetailInfo passed to initData. initData stores that object and sets the toolbar
 * label. loadNetData then requests every record for the stored date and status in a single call,
 * so it does nothing until initData has run. The result fills statisticsDetailInfoList, which is
 * handed to the view and read by clickItem.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetClockInStatisticsDetailUseCase
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.model.extra.DApprovalDetailInfo
import com.dalvolix.broker.model.extra.DStatisticsDetailInfo
import com.dalvolix.broker.model.param.ClockInStatisticsDetailParam
import com.dalvolix.broker.oa.contract.IStatisticsDetailListContract
import com.dalvolix.broker.oa.view.ApprovalDetailActivity

/**
 * 迟到/早退/缺卡/旷工/外勤/加班 界面处理类
 */
class StatisticsDetailListPresenter(view: IStatisticsDetailListContract.IStatisticsDetailListView) : BaseListPresenter<IStatisticsDetailListContract.IStatisticsDetailListView>(view), IStatisticsDetailListContract.IStatisticsDetailListPresenter {
    private var statisticsDetailInfoList: MutableList<StatisticsDetailInfo>
    private var getClockInStatisticsDetailUseCase: GetClockInStatisticsDetailUseCase? = null
    private var dStatisticsDetailInfo: DStatisticsDetailInfo? = null

    override fun loadNetData(isRefresh: Boolean) {
        if (dStatisticsDetailInfo != null) {
            val status = dStatisticsDetailInfo!!.status
            val date = dStatisticsDetailInfo!!.date
            // isRefresh is ignored, so every load fetches the full list for the stored date and
            // status.
            executeGetStatisticsDetailList(status, date)
        }
    }

    private fun executeGetStatisticsDetailList(state: Int, date: String) {
        val param = ClockInStatisticsDetailParam(date, state)
        getClockInStatisticsDetailUseCase = if (getClockInStatisticsDetailUseCase == null) GetClockInStatisticsDetailUseCase() else getClockInStatisticsDetailUseCase
        getClockInStatisticsDetailUseCase!!.setParam(param)
        getClockInStatisticsDetailUseCase!!.execute(object : NetRequestCallback<ArrEntity<StatisticsDetailInfo>>() {
            override fun onRequestSuccess(entity: ArrEntity<StatisticsDetailInfo>?) {
                val list = entity!!.data
                // A non-empty result replaces the held list. An empty one only shows the toast and
                // leaves the held list as it was, and either way the list is then sent to the
                // view.
                if (list.isEmpty()) {
                    view?.apply {
                        showToast("列表为空")
                    }
                } else {
                    clearDataList()
                    statisticsDetailInfoList.addAll(list)
                }
                view?.apply {
                    setDataList(statisticsDetailInfoList)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.apply {
                    showToast(errBundle?.msg)
                    // Flags the error on the view, in addition to the base class failure handling
                    // below.
                    setLoadDataErr(true)
                }
                loadNetDataFailure()
            }
        })
    }

    override fun initData(data: Parcelable?) {
        // The cast throws if data is null or of another type, so callers must pass a
        // DStatisticsDetailInfo.
        dStatisticsDetailInfo = data as DStatisticsDetailInfo
        // Status codes 1 to 6 each set a fixed toolbar label; any other code leaves the toolbar
        // unchanged.
        when (dStatisticsDetailInfo!!.status) {
            1//迟到
            -> view?.apply {
                setToolbarLeftText("迟到")
            }
            2//早退
            -> view?.apply {
                setToolbarLeftText("早退")
            }
            3//缺卡
            -> view?.apply {
                setToolbarLeftText("缺卡")
            }
            4//旷工
            -> view?.apply {
                setToolbarLeftText("旷工")
            }
            5//外勤
            -> view?.apply {
                setToolbarLeftText("外勤")
            }
            6//加班
            -> view?.apply {
                setToolbarLeftText("加班")
            }
            else -> {
            }
        }
    }

    override fun clearDataList() {
        statisticsDetailInfoList.clear()
    }

    override fun clickItem(position: Int) {
        // Needs initData to have run first. Only status 6 rows navigate, passing the row's
        // relationId to the approval detail screen; taps on rows of any other status do nothing.
        val status = dStatisticsDetailInfo!!.status
        // 加班记录跳转到审批详情
        if (status == 6) {
            val statisticsDetailInfo = statisticsDetailInfoList[position]
            view.toActivity(ApprovalDetailActivity::class.java, DApprovalDetailInfo(statisticsDetailInfo.relationId))
        }
    }

    override fun getTotalCount(): Int {
        // Always 1, matching the single request that is never paged.
        return 1
    }

    init {
        // Initialised here because the property is declared without a value.
        statisticsDetailInfoList = ArrayList()
    }
}
