/*
 * Loads one report's details from the network and fills the view with them. It takes a Report in
 * initData, then fetches the details in loadData and again on each ERefreshReportDetail event from
 * RxBus. The fetched ReportDetail and the parsed picture list are kept as state for the later
 * click and list handlers. Deleting the report posts ERefreshReportList and closes the screen.
 * initData must run before loadData or any refresh event, because both read report with !!.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.model.api.usecase.DeleteReportUseCase
import com.dalvolix.broker.model.api.usecase.GetReportDetailUseCase
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.model.event.ERefreshReportDetail
import com.dalvolix.broker.model.event.ERefreshReportList
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.ReportIdParam
import com.dalvolix.broker.oa.contract.IReportDetailContract.IReportDetailPresenter
import com.dalvolix.broker.oa.contract.IReportDetailContract.IReportDetailView
import com.dalvolix.broker.oa.view.PublishReportDetailCommentaryActivity
import com.dalvolix.broker.oa.view.WriteReportActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ReportDetailPresenter(view: IReportDetailView) : BaseListPresenter<IReportDetailView>(view), IReportDetailPresenter {

    /**
     * Set only in initData. It stays null if the passed Parcelable is not a Report, and then every
     * later report!! access throws.
     */
    private var report: Report? = null
    /**
     * Holds the last detail with non-null data and stays null until then. The read and unread list
     * handlers dereference it with !!, so they need a successful fetch first.
     */
    private var reportDetail: ReportDetail? = null

    override fun initData(data: Parcelable?) {
        report = data as? Report
        // The subscription is registered through addDispose and handled on the main thread. Each
        // event refetches the same report id.
        addDispose(RxBus.get().toFlowable(ERefreshReportDetail::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ERefreshReportDetail> {
            override fun accept(detail: ERefreshReportDetail) {
                executeGetReportDetail(report!!.reportId)
            }
        }))
    }

    override fun loadData() {
        // The base loadData runs first, then the detail request is sent.
        super.loadData()
        executeGetReportDetail(report!!.reportId)
    }

    private var getReportDetailUseCase: GetReportDetailUseCase? = null

    private fun executeGetReportDetail(id: String) {
        // The use case is created once and reused. Each call resets its parameter and registers it
        // again with addUseCase.
        getReportDetailUseCase = getReportDetailUseCase ?: GetReportDetailUseCase()
        getReportDetailUseCase!!.setParam(IdParam(id))
        addUseCase(getReportDetailUseCase!!)
        getReportDetailUseCase!!.execute(object : NetRequestCallback<ObjEntity<ReportDetail>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                // The error state is set before the toast. The toast message may be null when
                // errBundle is null.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ReportDetail>?) {
                // Success is flagged before the null check. A response without data therefore
                // leaves the success state set, with no content shown and reportDetail unchanged.
                view?.setLoadDataSuccess(true)
                if (entity == null || entity.data == null) {
                    return
                }

                reportDetail = entity.data
                view?.setcontentLayoutVisible()
                //是否可以编辑
                view?.setEditVisible(entity.data.isOneself == 1)
                setViewData(entity.data)
            }
        })
    }

    /**
     * Left empty because fetching goes through executeGetReportDetail instead.
     */
    override fun loadNetData(isRefresh: Boolean) {}

    private var deleteReportUseCase: DeleteReportUseCase? = null

    fun executeDeleteReport() {
        view?.showLoadingDialog()
        deleteReportUseCase = deleteReportUseCase ?: DeleteReportUseCase()
        // The request is keyed by the report id from initData, not by the fetched detail.
        deleteReportUseCase!!.setParam(ReportIdParam(report!!.reportId))
        addUseCase(deleteReportUseCase!!)
        deleteReportUseCase!!.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // The list refresh event is posted before the activity finishes, so the list
                // screen can reload without the deleted report.
                RxBus.get().post(ERefreshReportList())
                view!!.finishActivity()
            }
        })
    }

    private fun setViewData(reportDetail: ReportDetail) {
        view?.setPicLayoutVisible(true)
        //可否评论
        view?.setReportCommentVisible(reportDetail.isAllowComment == 1)
        //日/周/月
        view?.setReportType(reportDetail.reportTypeName)
        view?.setReportUserName(reportDetail.userName)
        view?.setReportDate(reportDetail.createDate)
        //评论
        view?.setReportCommenData(reportDetail.commentList ?: ArrayList())
        //阅读的人或者未读的人
        view?.setReportCommenUserData(reportDetail.readList ?: ArrayList(), reportDetail.unReadList ?: ArrayList())
        //已读未读数量
        view?.setYiDuNum((reportDetail.readList?.size ?: 0).toString())
        view?.setWeiDuNum((reportDetail.unReadList?.size ?: 0).toString())

        // Type 1 shows only the other-content area, filled with work. Types 2 and 3 show all
        // sections with weekly or monthly titles. Any other value leaves the sections as they
        // were.
        when (reportDetail.reportType) {
            1 -> {
                view?.setRecentlyLayoutVisible(false)
                view?.setNextPlanLayoutVisible(false)
                view?.setOtherTitleVisible(false)
                view?.setOtherContent(reportDetail.work)
            }
            2 -> {
                view?.setRecentlyLayoutVisible(true)
                view?.setRecentlyWorkTitle("本周工作")
                view?.setRecentlyWorkContent(reportDetail.work)
                view?.setNextPlanLayoutVisible(true)
                view?.setNextPlanTitle("下周计划")
                view?.setNextPlanContent(reportDetail.plan)
                view?.setOtherTitleVisible(true)
                view?.setOtherContent(reportDetail.other)
            }
            3 -> {
                view?.setRecentlyLayoutVisible(true)
                view?.setRecentlyWorkTitle("本月工作")
                view?.setRecentlyWorkContent(reportDetail.work)
                view?.setNextPlanLayoutVisible(true)
                view?.setNextPlanTitle("下月计划")
                view?.setNextPlanContent(reportDetail.plan)
                view?.setOtherTitleVisible(true)
                view?.setOtherContent(reportDetail.other)
            }
        }

        // Cleared on every fetch, so refreshes do not pile up duplicate pictures.
        picList.clear()
        var picStr = reportDetail.picture ?: ""

        if (picStr.isNotEmpty()) {
            // Empty pieces are dropped. For example, "a.jpg,,b.jpg," gives ["a.jpg", "b.jpg"].
            val picArr = picStr.split(",")
            for (item in picArr) {
                if (item.isNotEmpty()) {
                    picList.add(item)
                }
            }
        }

        if (picList.isEmpty()) {
            view?.setPicListTips("无")
        } else {
            view?.setDataList(picList)
        }
    }

    /**
     * Shared with clickPicItem, whose position indexes into this list as last filled by
     * setViewData.
     */
    private val picList = ArrayList<String>()

    override fun clickPicItem(position: Int) {
        // Only the tapped image is sent to the browser, as a one-element list.
        view?.toActivity(ImgListBrowseActivity::class.java, DImgList(mutableListOf(picList[position])))
    }

    override fun clickReportComment() {
        // Passes the original Report from initData, not the fetched detail.
        view!!.toActivity(PublishReportDetailCommentaryActivity::class.java, report)
    }

    /**
     * reportDetail is passed as is, so it is null if no fetch has succeeded.
     */
    override fun clickAgainEdit() {
        //再次编辑
        view?.toActivity(WriteReportActivity::class.java, reportDetail)
    }

    /**
     * This handler and the unread one send the same two lists from the last detail.
     */
    override fun setReportCommenReadListData() {
        view?.setReportCommenUserData(reportDetail!!.readList, reportDetail!!.unReadList)
    }

    override fun setReportCommenUnReadListData() {
        view?.setReportCommenUserData(reportDetail!!.readList, reportDetail!!.unReadList)
    }

    /**
     * Nothing to clear, since setViewData already resets picList on each fetch.
     */
    override fun clearDataList() {}

    /**
     * Fixed at 1 because this screen shows a single report.
     */
    override fun getTotalCount(): Int = 1
}
