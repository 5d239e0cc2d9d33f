/*
 * Loads a paged list of reports from the network and sends the growing list to the view. Reports
 * can be filtered by state, report type, creator id and start time. Both loadNetData and
 * setStateAndRefresh go through executeGetReportList, which builds the request from the stored
 * filters and the base class's mCurrentPage. The one reportList is shared by the callbacks,
 * clickReportItem and clearDataList. Filters set through setStateAndRefresh stay in effect for
 * every later page load.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetReportListUseCase
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.param.ReportListParam
import com.dalvolix.broker.oa.contract.IReportContract
import com.dalvolix.broker.oa.view.ReportDetailActivity
import com.dalvolix.broker.oa.view.WriteReportActivity

class ReportPresenter(view: IReportContract.IReportView) : BaseListPresenter<IReportContract.IReportView>(view), IReportContract.IReportPresenter {
    /**
     * Created on the first request and reused after that; a new param is set before each execute.
     */
    private var getReportListUseCase: GetReportListUseCase? = null
    private var reportList: MutableList<Report> = ArrayList()
    private var state: String? = null
    private var reportType: String? = null
    private var createUserId: String? = null
    private var startTime: String? = null
    /**
     * Holds the response's totalCount, which getTotalCount returns; it is 1 until the first
     * successful response.
     */
    private var totalPage = 1
    private var selectedDate = ""

    override fun loadNetData(isRefresh: Boolean) {
        executeGetReportList(isRefresh, false)
    }

    /**
     * 设置筛选条件并刷新汇报列表
     */
    fun setStateAndRefresh(state: String?, reportType: String?, createUserId: String?, startTime: String?) {
        this.state = state
        this.reportType = reportType
        this.createUserId = createUserId
        this.startTime = startTime
        // Runs as a refresh with the loading dialog shown, so results for the new filters replace
        // the current list.
        executeGetReportList(true, true)
    }

    private fun executeGetReportList(isRefresh: Boolean, showLoad: Boolean) {
        if (showLoad) {
            view?.showLoadingDialog()
        }
        val param = ReportListParam()
        param.appVersion = "2.27"
        // Only non-null filters are copied, so a null filter leaves the param's own default in
        // place.
        if (state != null) param.state = state!!
        if (reportType != null) param.reportType = reportType!!
        if (createUserId != null) param.createUserId = createUserId!!
        if (startTime != null) param.startTime = startTime!!
        param.page = this.mCurrentPage

        getReportListUseCase = if (getReportListUseCase == null) GetReportListUseCase() else getReportListUseCase
        getReportListUseCase!!.setParam(param)
        addUseCase(getReportListUseCase!!)
        getReportListUseCase!!.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Report>>>() {
            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Report>>?) {
                if (showLoad)
                    view?.closeLoadingDialog()
                view?.endLoadData()
                val data = entity?.data
                if (data != null) {
                    val list = data.items
                    totalPage = data.totalCount


                    // A refresh clears the list before appending, while a page load appends to
                    // what is already held. For example, two pages of 10 give 20 items, and a
                    // later refresh returning 10 leaves 10.
                    if (isRefresh) clearDataList()
                    reportList.addAll(list)

                    // The empty toast only appears after a refresh; an empty further page shows
                    // nothing.
                    if (isRefresh && reportList.isEmpty()) {
                        view?.showToast("列表为空")
                    }
                    view?.setDataList(reportList)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                if (showLoad)
                    view?.closeLoadingDialog()
                view?.endLoadData()
                loadNetDataFailure()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun initData(data: Parcelable?) {
        reportList = ArrayList()
    }

    override fun clearDataList() {
        reportList.clear()
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based here, so 0 is written as 1; month and day are not zero-padded.
        selectedDate = "$year-${monthOfYear + 1}-$dayOfMonth"
        view?.beginRefresh()
    }

    override fun clickReportItem(position: Int) {
        val report = reportList[position]
        // Marks the item read locally and pushes the list to the view again before opening the
        // detail screen.
        report.isRead = 1
        view?.setDataList(reportList)
        view?.toActivity(ReportDetailActivity::class.java, report)
    }

    override fun clickWriteReport() {
        view?.toActivity(WriteReportActivity::class.java)
    }
}
