/*
 * Shows paged approval records for the filter passed in as a DApprovalList. initData must run
 * first: it stores that filter and subscribes to ERefreshApprovalList so that each event triggers
 * view.beginRefresh on the main thread. loadNetData builds an ApprovalListParam from the filter's
 * state, its optional fields and the current page, then runs one reused use case. Results are
 * appended to approvalList, or replace it on refresh, and the page total is kept for
 * getTotalCount. Tapping an item marks it read and opens its detail screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetApprovalListUseCase
import com.dalvolix.broker.model.entity.Approval
import com.dalvolix.broker.model.event.ERefreshApprovalList
import com.dalvolix.broker.model.extra.DApprovalDetailInfo
import com.dalvolix.broker.model.extra.DApprovalList
import com.dalvolix.broker.model.param.ApprovalListParam
import com.dalvolix.broker.oa.contract.IApprovalListContract
import com.dalvolix.broker.oa.view.ApprovalDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ApprovalListPresenter(view: IApprovalListContract.IApprovalListView) : BaseListPresenter<IApprovalListContract.IApprovalListView>(view),
        IApprovalListContract.IApprovalListPresenter {
    override fun loadNetData(isRefresh: Boolean) {
        // Before initData the filter is null, so no request is made and endLoadData is not called.
        dApprovalList?.let { executeGetApprovalList(it.state, isRefresh) }
    }

    private fun executeGetApprovalList(state: Int, isRefresh: Boolean) {
        val param = ApprovalListParam(state)
        param.page = mCurrentPage
        // Null optional fields leave the param's own defaults in place; approvalId is sent as
        // createUserId.
        dApprovalList!!.examineType?.let { param.examineType = it }
        dApprovalList!!.approvalId?.let { param.createUserId = it }
        dApprovalList!!.startTime?.let { param.startTime = it }
        // One use case is kept across pages and gets a fresh param on each call.
        getApprovalListUseCase = getApprovalListUseCase
                ?: GetApprovalListUseCase()
        getApprovalListUseCase!!.setParam(param)
        addUseCase(getApprovalListUseCase)
        getApprovalListUseCase?.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Approval>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.endLoadData()
                loadNetDataFailure()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Approval>>?) {
                view?.endLoadData()
                val data = entity?.data
                if (data != null) {
                    val dataList = data.items
                    // Stored as data.totalCount and returned by getTotalCount.
                    totalPage = data.totalCount
                    if (isRefresh)
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old items on screen.
                        clearDataList()
                    approvalList.addAll(dataList)
                    // The empty toast appears only for a refresh that finds nothing, not when a
                    // later page is empty.
                    if (isRefresh && approvalList.isEmpty())
                        view?.showToast("列表为空")
                    view?.setDataList(approvalList)
                }
            }
        })
    }

    private var getApprovalListUseCase: GetApprovalListUseCase? = null
    private var approvalList: MutableList<Approval> = mutableListOf()
    private var totalPage = 1
    private var examineType: String? = null
    fun setExamineType(examineType: String) {
        this.examineType = examineType
    }

    private var dApprovalList: DApprovalList? = null
    override fun initData(data: Parcelable?) {
        dApprovalList = data as DApprovalList
        // The subscription is handed to addDispose; observeOn keeps beginRefresh on the main
        // thread.
        addDispose(RxBus.get().toFlowable(ERefreshApprovalList::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ERefreshApprovalList> {
                    override fun accept(eRefreshApprovalList: ERefreshApprovalList) {
                        view?.beginRefresh()
                    }
                }))
    }

    override fun clearDataList() {
        approvalList.clear()
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun clickApprovalItem(position: Int) {
        // position must be a valid index into approvalList, or this throws.
        val p = approvalList[position]
        // The read flag is set locally and redrawn before the detail screen opens, without any
        // request.
        p.isRead = 1
        view?.setDataList(approvalList)
        view?.toActivity(ApprovalDetailActivity::class.java, DApprovalDetailInfo(p.examineId) as Parcelable)
    }
}
