/*
 * Drives a three-tab statistics screen. Each load first asks which tabs the user may see, then
 * fetches the list and commission total for the current tab type and for the date range read from
 * the view. Tab clicks change tabType and reload only the list, skipping the permission request.
 * dataList holds the last loaded rows, and a failed refresh empties it and shows a blank total.
 * Item clicks open the detail screen with the current tab type.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetOAStatisticsListUseCase
import com.dalvolix.broker.model.api.usecase.GetOAStatisticsPermissionUseCase
import com.dalvolix.broker.model.entity.OAStatistics
import com.dalvolix.broker.model.entity.OAStatisticsListBean
import com.dalvolix.broker.model.entity.StatisticsPermission
import com.dalvolix.broker.model.extra.DAchievementDetail
import com.dalvolix.broker.model.param.OAStatisticsListParam
import com.dalvolix.broker.oa.contract.IOAStatisticsContract
import com.dalvolix.broker.oa.view.AchievementDetailListActivity

class OAStatisticsPresenter(view: IOAStatisticsContract.IOAStatisticsView) : BaseListPresenter<IOAStatisticsContract.IOAStatisticsView>(view), IOAStatisticsContract.IOAStatisticsPresenter {

    private lateinit var getOAStatisticsListUseCase: GetOAStatisticsListUseCase

    private lateinit var getOAStatisticsPermissionUseCase: GetOAStatisticsPermissionUseCase

    /**
     * getTotalCount reports this value, and nothing in this class changes it from 1, so the base
     * list presenter always sees a single page.
     */
    private var totalPage = 1

    private var dataList: MutableList<OAStatisticsListBean> = mutableListOf()

    /**
     * Selected tab: 1 team, 2 personal, 3 group, as set by the three click handlers. It starts on
     * team and is passed to OAStatisticsListParam.
     */
    private var tabType = 1

    override fun initData(data: Parcelable?) {

    }

    override fun loadNetData(isRefresh: Boolean) {
        // Every load, refresh or paging, goes through the permission request first, and the list
        // request is chained only from its success.
        executeGetOAStatisticsPermission(isRefresh)
    }

    private fun executeGetOAStatisticsPermission(isRefresh: Boolean) {
        getOAStatisticsPermissionUseCase = GetOAStatisticsPermissionUseCase()
        // Registering with addUseCase lets the base presenter track this request. A new instance
        // is created and registered on every load.
        addUseCase(getOAStatisticsPermissionUseCase)
        getOAStatisticsPermissionUseCase.execute(object : NetRequestCallback<ObjEntity<StatisticsPermission>>() {
            override fun onRequestFail(msgBundle: ErrBundle?) {
                view?.endLoadData()
                view?.showToast(msgBundle?.msg)
                view?.setCommissionTotal("")
                // Only a refresh clears the rows. A failed non-refresh load keeps the rows already
                // shown and just blanks the total.
                if (isRefresh) {
                    clearDataList()
                    view?.setDataList(dataList)
                }
            }

            override fun onRequestSuccess(data: ObjEntity<StatisticsPermission>?) {
                // A tab is shown when its permission flag equals 1
                data?.data?.let {
                    view?.showTabVisible(
                        it.team == 1, it.personal == 1, it.group == 1
                    )
                }
                // Runs even when the response has no data, in which case the tabs keep whatever
                // visibility they had before.
                executeGetOAStatisticsList(isRefresh)
            }
        })
    }

    private fun executeGetOAStatisticsList(isRefresh: Boolean) {
        // Start and end times are read from the view each time this runs, so a changed date range
        // takes effect on the next request.
        val param = OAStatisticsListParam(tabType, view?.getStartTime(), view?.getEndTime())
        getOAStatisticsListUseCase = GetOAStatisticsListUseCase()
        getOAStatisticsListUseCase.setParam(param)
        addUseCase(getOAStatisticsListUseCase)
        getOAStatisticsListUseCase.execute(object : NetRequestCallback<ObjEntity<OAStatistics>>() {
            override fun onRequestFail(msgBundle: ErrBundle?) {
                view?.endLoadData()
                view?.showToast(msgBundle?.msg)
                view?.setCommissionTotal("")
                if (isRefresh) {
                    clearDataList()
                    view?.setDataList(dataList)
                }
            }

            override fun onRequestSuccess(data: ObjEntity<OAStatistics>?) {
                view?.endLoadData()
                data?.data?.let {
                    // Each success replaces the rows rather than appending, so isRefresh makes no
                    // difference on this path.
                    clearDataList()
                    dataList.addAll(it.list)

                    view?.setCommissionTotal(it.amount)

                    // If data or its payload is null, only endLoadData runs, and the previous rows
                    // and total stay on screen.
                    view?.setDataList(it.list)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun clearDataList() {
        dataList.clear()
    }

    override fun clickTeamTab() {
        // Tab clicks request the list with isRefresh true, so a failure here empties the list.
        tabType = 1
        executeGetOAStatisticsList(true)
    }

    override fun clickPersonTab() {
        tabType = 2
        executeGetOAStatisticsList(true)
    }

    override fun clickGroupTab() {
        tabType = 3
        executeGetOAStatisticsList(true)
    }

    override fun clickItem(data: OAStatisticsListBean?) {
        // Only tabType goes into DAchievementDetail. The clicked item is not passed on.
        view?.toActivity(AchievementDetailListActivity::class.java, DAchievementDetail(tabType))
    }
}
