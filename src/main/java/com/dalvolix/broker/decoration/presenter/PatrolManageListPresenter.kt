/*
 * Loads a paged, keyword-filtered list of project patrol records and hands it to the view. Each
 * load builds a new search parameter from the view's keyword and the current page, then runs a new
 * search use case. On success that page's items are appended to patrolList, which is cleared first
 * when the load is a refresh. patrolList and totalCount are shared by the callback, the getters
 * and the item-click handler.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IPatrolManageListContract
import com.dalvolix.broker.decoration.view.ConstructionSitePatrolDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchProjectPatrolUseCase
import com.dalvolix.broker.model.entity.ProjectPatrol
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam

class PatrolManageListPresenter(view: IPatrolManageListContract.IPatrolManageListView) : BaseListPresenter<IPatrolManageListContract.IPatrolManageListView>(view), IPatrolManageListContract.IPatrolManageListPresenter {

    private var patrolList = mutableListOf<ProjectPatrol>()

    private lateinit var searchProjectPatrolUseCase: SearchProjectPatrolUseCase
    private lateinit var param: ProjectIdKeywordPageParam
    /**
     * Holds 1 until the first successful response, then always the server's total for the latest
     * page.
     */
    private var totalCount = 1

    /**
     * Nothing is read from the incoming data; loading starts only through loadNetData.
     */
    override fun initData(data: Parcelable?) {

    }

    override fun loadNetData(isRefresh: Boolean) {
        executeSearchPatrolList(view?.getKeyword(), isRefresh)
    }

    /**
     * 执行查询巡查列表操作
     */
    private fun executeSearchPatrolList(keyword: String?, isRefresh: Boolean) {
        param = ProjectIdKeywordPageParam(keyword, "")
        // mCurrentPage is inherited, not managed in this class.
        param.page = mCurrentPage
        // A fresh use case is created and registered on every load, so the lateinit fields point
        // only at the most recent request.
        searchProjectPatrolUseCase = SearchProjectPatrolUseCase()
        searchProjectPatrolUseCase.setParam(param)
        addUseCase(searchProjectPatrolUseCase)
        searchProjectPatrolUseCase.execute(object :
                NetRequestCallback<ObjEntity<PageObjEntity<ProjectPatrol>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ProjectPatrol>>?) {
                // A success without data returns before clearing, so a refresh with an empty body
                // keeps the old list and leaves the view untouched.
                val page = entity?.data ?: return
                if (isRefresh) {
                    // Only refreshes clear the list, so load-more pages accumulate: a 10-item page
                    // 1 followed by a 10-item page 2 gives 20 entries.
                    clearDataList()
                }
                patrolList.addAll(page.items)
                totalCount = page.totalCount
                view?.setTotalCountText("共" + totalCount + "条数据")
                // The empty-list toast is shown only on refresh; an empty load-more page shows
                // nothing.
                if (patrolList.isEmpty() && isRefresh) {
                    view?.showToast("列表为空")
                }
                view?.setDataList(patrolList)
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun clearDataList() {
        return patrolList.clear()
    }

    override fun clickBack() {
        view?.finishActivity()
    }

    override fun clickSearchPatrol() {
        view?.beginRefresh()
    }

    /**
     * position must lie within patrolList, whose order matches the order pages were appended.
     */
    override fun clickPatrolItem(position: Int) {
        // 跳转巡查详情，传入巡查详情id
        view?.toActivity(ConstructionSitePatrolDetailActivity::class.java, DId(patrolList[position].id))
    }
}
