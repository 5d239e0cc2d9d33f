/*
 * Drives a system-notification list: initData takes a DNotify whose notifyType picks the
 * application id for a paged request, results build up in sysNotifyList, and the view gets that
 * same list after each change. Tapping an item opens a screen chosen from its article flag, source
 * and type, then reports the item as read and flags it locally on success. Deleting sends the
 * selected ids as one comma-joined string and removes those items from the local list only after
 * the server accepts. Every request uses a new use case registered through addUseCase before it
 * runs.
 */
package com.dalvolix.broker.main.presenter.msg

import android.content.Intent
import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.SimpleTextActivity
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.ui.HouseDetailsUI
import com.dalvolix.broker.main.contract.ISysNotifyListContract.ISysNotifyListPresenter
import com.dalvolix.broker.main.contract.ISysNotifyListContract.ISysNotifyListView
import com.dalvolix.broker.model.api.usecase.DeleteNotifyUseCase
import com.dalvolix.broker.model.api.usecase.GetSysNotifyListUseCase
import com.dalvolix.broker.model.api.usecase.UpdateSysNotifyStatusUseCase
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.entity.SysNotify
import com.dalvolix.broker.model.entity.SysNotifyExtInfo
import com.dalvolix.broker.model.extra.DApprovalDetailInfo
import com.dalvolix.broker.model.extra.DNoticeDetailInfo
import com.dalvolix.broker.model.extra.DNotify
import com.dalvolix.broker.model.extra.DSimpleText
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.ApplicationIdParam
import com.dalvolix.broker.model.param.DeleteNotifyIdParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.view.ApprovalDetailActivity
import com.dalvolix.broker.oa.view.NoticeDetailActivity
import com.dalvolix.broker.oa.view.ReportDetailActivity
import com.dalvolix.broker.oa.view.TaskActivity
import com.dalvolix.broker.utils.JsonUtil

/**
 * Desc 系统通知列表 Presenter
 */
class SysNotifyListPresenter(view: ISysNotifyListView) : BaseListPresenter<ISysNotifyListView>(view), ISysNotifyListPresenter {

    //传进来的通知类型
    private var extra: DNotify? = null
    //分页总值
    private var totalPage = 1

    /**
     * Each of these is set to a new instance on every request, so it holds only the most recent
     * one.
     */
    private lateinit var getSysNotifyListUseCase: GetSysNotifyListUseCase
    private lateinit var deleteNotifyUseCase: DeleteNotifyUseCase
    private lateinit var updateSysNotifyStatusUseCase: UpdateSysNotifyStatusUseCase

    private var sysNotifyList = mutableListOf<SysNotify>()

    /**
     * Set from the notify type inside executeGetSysNotifyList before each list request, and then
     * given the page number.
     */
    private lateinit var param: ApplicationIdParam

    override fun loadNetData(isRefresh: Boolean) {
        executeGetSysNotifyList(isRefresh)
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    /**
     * A parcel of any other type, or null, leaves extra null, and then executeGetSysNotifyList
     * sends no request.
     */
    override fun initData(data: Parcelable?) {
        extra = data as? DNotify
    }

    override fun clearDataList() {
        sysNotifyList.clear()
    }

    private fun executeGetSysNotifyList(isRefresh: Boolean) {
        if (extra != null) {
            // notifyType 1 to 4 picks which module's notices are fetched, e.g. 3 sends "CarERP".
            when (extra?.notifyType) {
                1 -> {
                    param = ApplicationIdParam("OAModule")
                }
                2 -> {
                    param = ApplicationIdParam("DecorationERP")
                }
                3 -> {
                    param = ApplicationIdParam("CarERP")
                }
                4 -> {
                    param = ApplicationIdParam("HouseERP")
                }
            }
            getSysNotifyListUseCase = GetSysNotifyListUseCase()
            // mCurrentPage comes from the base list presenter, so the param carries the page being
            // loaded.
            param.page = mCurrentPage
            getSysNotifyListUseCase.setParam(param)
            addUseCase(getSysNotifyListUseCase)
            getSysNotifyListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<SysNotify>>>() {
                override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<SysNotify>>?) {
                    view?.endLoadData()
                    entity?.data?.let {
                        // The page entity's totalCount is what getTotalCount hands back to the
                        // base class for paging.
                        totalPage = it.totalCount
                        // A refresh replaces the list, and a later page is added after the items
                        // already shown.
                        if (isRefresh) {
                            clearDataList()
                        }
                        sysNotifyList.addAll(it.items)
                        if (isRefresh && sysNotifyList.isEmpty()) {
                            view?.showToast("列表为空")
                        }
                        view?.setDataList(sysNotifyList)
                    }
                }

                override fun onRequestFail(errBundle: ErrBundle?) {
                    // loadNetDataFailure runs before endLoadData, and on failure the current list
                    // is kept.
                    loadNetDataFailure()
                    view?.endLoadData()
                    view?.showToast(errBundle?.msg)
                }
            })
        }
    }

    fun executeDeleteSysNotify(list: List<SysNotify>) {
        view?.showLoadingDialog()
        // Ids are joined with a leading comma and then the first character is dropped, e.g. ids 5
        // and 9 give ",5,9" and then "5,9"; an empty list leaves the string empty.
        var str: String = ""
        for (sysNotify in list) {
            str+= ("," + sysNotify.id)
        }
        if (str.isNotEmpty()) {
            str = str.substring(1)
        }
        val param = DeleteNotifyIdParam(str)
        deleteNotifyUseCase = DeleteNotifyUseCase()
        deleteNotifyUseCase.setParam(param)
        addUseCase(deleteNotifyUseCase)
        deleteNotifyUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                // remove drops the first element equal to each selected notify, and the view then
                // gets the shortened list.
                for (sysNotify in list) {
                    sysNotifyList.remove(sysNotify)
                }
                view?.setDataList(sysNotifyList)
                view?.closeLoadingDialog()
                view?.showToast("删除成功")
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                // The loading dialog opened at the start is closed here too, and sysNotifyList
                // stays as it was.
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun clickItem(position: Int) {
        val data = sysNotifyList[position]
        val title = data.title
        // A missing extInfo is parsed as an empty string, and each branch below reads the relation
        // id from relationId, falling back to relationid.
        val info = JsonUtil.getBean(data.extInfo ?: "", SysNotifyExtInfo::class.java)
        // isArticle equal to 1 opens the link in a web screen whatever the source is; any source
        // not matched below shows the title and content as plain text.
        if (1 == data.isArticle) {
            view?.toActivity(WebActivity::class.java, DWeb(title, data.link))
        } else {
            when(data.source) {
                // For source 20, type "OA020" goes to the mail details view with "1", and every
                // other type goes to the notice detail screen.
                20 ->
                    when(data.type) {
                    "OA020"->view?.toMailDetailsUI( info?.relationId?:info?.relationid?:"","1")
                    else->view?.toActivity(NoticeDetailActivity::class.java, DNoticeDetailInfo(info?.relationId?:info?.relationid))
                }
                21 -> {
                    //任务
                    view?.toActivity(TaskActivity::class.java)
                }
                22 -> {
                    val report = Report()
                    report.reportId = info?.relationId ?: info?.relationid
                    //汇报详情
                    view?.toActivity(ReportDetailActivity::class.java, report)
                }
                23 -> {
                    //审批
                    val dApprovalDetailInfo = DApprovalDetailInfo(info?.relationId ?: info?.relationid)
                    dApprovalDetailInfo.notify = 1
                    view?.toActivity(ApprovalDetailActivity::class.java, dApprovalDetailInfo)
                }
                // Unlike the other branches, this one starts the activity through the view's
                // context, passing the relation id under AppConfig.Id.
                8 -> {
                    //楼盘详情
                    val intent = Intent(view?.bindContext, HouseDetailsUI::class.java)
                    intent.putExtra(AppConfig.Id, info?.relationId ?: info?.relationid)//楼盘详情ID
                    view?.bindContext?.startActivity(intent)
                }
                else -> {view?.toActivity(SimpleTextActivity::class.java, DSimpleText(title, data.content))
                }
            }
        }
        // Every click also reports the item as read, whichever screen was opened.
        executeUpdateSysNotifyStatus(position)
    }

    /**
     * 更新消息状态
     */
    private fun executeUpdateSysNotifyStatus(position: Int) {
        // The item is taken while position still matches the click, before any reload can shift
        // the list.
        val sysNotify = sysNotifyList[position]
        val param = IdParam(sysNotify.id)
        updateSysNotifyStatusUseCase = UpdateSysNotifyStatusUseCase()
        updateSysNotifyStatusUseCase.param = param
        addUseCase(updateSysNotifyStatusUseCase)
        updateSysNotifyStatusUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {

            // A failed status update is ignored: the item stays unread locally and nothing is
            // shown.
            override fun onRequestFail(errBundle: ErrBundle?) {

            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                // The item captured at the click is updated, so later changes to the list do not
                // affect which item is marked.
                sysNotify.isRead = true
                view?.setDataList(sysNotifyList)
            }
        })
    }

}
