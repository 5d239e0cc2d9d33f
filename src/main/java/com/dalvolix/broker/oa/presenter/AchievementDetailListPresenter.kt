/*
 * Loads a paged list of achievement records and keeps the view's filters in sync with it. Each
 * load builds a request from the extra's type, the current page, the view's module and time range,
 * and the selected receivers' ids. On success, the presenter appends the new items, or replaces
 * the list on refresh, and pushes the list and the total amount to the view. initData must run
 * before any load. Events, reset and department selection all end by asking the view to refresh.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetAchievementListUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.OAStatisticsAchievement
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ERefreshAchievementList
import com.dalvolix.broker.model.event.ESelectModule
import com.dalvolix.broker.model.extra.DAchievementDetail
import com.dalvolix.broker.model.extra.DApprovalDetailInfo
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.AchievementListParam
import com.dalvolix.broker.oa.contract.IAchievementDetailListContract
import com.dalvolix.broker.oa.view.ApprovalDetailActivity
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity

class AchievementDetailListPresenter(view: IAchievementDetailListContract.IAchievementDetailListView) : BaseListPresenter<IAchievementDetailListContract.IAchievementDetailListView>(view),
        IAchievementDetailListContract.IAchievementDetailListPresenter {

    /**
     * Set only in initData; a load that starts before it reads extra.type on an uninitialised
     * property and throws.
     */
    private lateinit var extra: DAchievementDetail
    private var getAchievementListUseCase: GetAchievementListUseCase? = null
    /**
     * Holds the response's totalCount from the latest successful load and is returned by
     * getTotalCount; it is 1 until a load succeeds.
     */
    private var totalPage: Int = 1
    /**
     * Replaced as a whole by an EOAReceiver event; its ids become the request's departmentId.
     */
    private var receiverList: MutableList<CompanyContact> = mutableListOf()
    /**
     * Accumulates items across pages; clickItem indexes into it by the view's position.
     */
    private var achievementList: MutableList<OAStatisticsAchievement.ItemsBean> = mutableListOf()


    override fun loadNetData(isRefresh: Boolean) {
        executeGetAchievementList(isRefresh)
    }

    private fun executeGetAchievementList(isRefresh: Boolean) {
        val param = AchievementListParam().apply {
            type = extra.type
            page = mCurrentPage
            moduleId = view?.getSelectedModuleId()
            startTime = view?.getStartTime()
            endTime = view?.getEndTime()

            // Joins the ids with commas and drops the trailing one: ids 3 and 7 give "3,7," and
            // then "3,7". An empty list stays "".
            var strReceiverIds = ""
            receiverList.forEach {
                strReceiverIds += "${it.id},"
            }
            strReceiverIds = if (strReceiverIds.isEmpty()) "" else strReceiverIds.substring(0, strReceiverIds.length - 1)
            departmentId = strReceiverIds
        }
        (getAchievementListUseCase ?: GetAchievementListUseCase().also { getAchievementListUseCase = it }).apply {
            addUseCase(this)
            setParam(param)
            execute(object : NetRequestCallback<ObjEntity<OAStatisticsAchievement>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    // Ends the view's loading state before the failure handling, just as the
                    // success path does first.
                    view?.endLoadData()
                    loadNetDataFailure()
                    view?.showToast(errBundle?.msg)
                }

                override fun onRequestSuccess(entity: ObjEntity<OAStatisticsAchievement>?) {
                    view?.endLoadData()
                    entity?.data?.also { data ->
                        val itemList: List<OAStatisticsAchievement.ItemsBean>? = data.items
                        totalPage = data.totalCount
                        // Clearing happens only after a successful refresh, so a failed refresh
                        // leaves the old rows in place.
                        if (isRefresh) {
                            clearDataList()
                        }
                        achievementList.addAll(itemList!!)
                        // The empty toast appears only on a refresh; a later page that adds
                        // nothing shows no message.
                        if (isRefresh && achievementList.isEmpty()) {
                            view?.showToast("列表为空")
                        }
                        view?.setTotalAmount("${data.totalAmount}元")
                        // Passes the same mutable list each time, now holding every page loaded so
                        // far.
                        view?.setDataList(achievementList)
                    }
                }
            })
        }
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun initData(data: Parcelable?) {
        extra = data as DAchievementDetail
    }

    override fun receiveEvent(event: Any?) {
        // ERefreshAchievementList and ESelectModule both close the filter panel and refresh.
        // EOAReceiver swaps in the new receivers and then refreshes. Any other event is ignored.
        when (event) {
            is ERefreshAchievementList, is ESelectModule -> {
                view?.hideFilterFragment()
                view?.beginRefresh()
            }
            is EOAReceiver -> {
                receiverList = event.receiverList
                view?.beginRefresh()
            }
        }
    }

    override fun clearDataList() {
        achievementList.clear()
    }

    /**
     * Empties the receiver selection, so requests built after this send an empty departmentId.
     */
    override fun clickReset() {
        view?.beginRefresh()
        receiverList.clear()
    }



    override fun clickSelectDepartment() {
        // Opens the staff picker in multi-choice mode with the current receivers; receiveEvent
        // takes an EOAReceiver to replace the list.
        view?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(true, receiverList, DSelectOAReceiver.MODE_CHOICE_MULTI, DSelectOAReceiver.MODE_CHOICE_MULTI, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL))
    }

    override fun clickItem(position: Int) {
        // The position must match achievementList's order, which is the order the view received
        // through setDataList.
        view?.toActivity(ApprovalDetailActivity::class.java, DApprovalDetailInfo(achievementList[position].relationId))
    }
}
