/*
 * Drives a paged list of patrol records for one project. initData must run first: it stores the
 * project extra and subscribes to a bus refresh event that asks the view to start refreshing. Each
 * loadNetData call builds a fresh request from the project id and the base presenter's
 * mCurrentPage, and runs it. On success the items are added to patrolList, which is cleared first
 * on a refresh, and the whole list goes to the view. Item clicks index into that same list.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IConstructionSitePatrolContract
import com.dalvolix.broker.decoration.view.AddProjectPatrolActivity
import com.dalvolix.broker.decoration.view.ConstructionSitePatrolDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchBuildingPatrolSituationUseCase
import com.dalvolix.broker.model.entity.BuildingPatrolSituation
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.event.ERefreshPatrolList
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ConstructionSitePatrolPresenter(view: IConstructionSitePatrolContract.IConstructionSitePatrolView) :
    BaseListPresenter<IConstructionSitePatrolContract.IConstructionSitePatrolView>(view),
    IConstructionSitePatrolContract.IConstructionSitePatrolPresenter {

    private lateinit var param: ProjectIdKeywordPageParam
    private lateinit var getPatrolListUseCase: SearchBuildingPatrolSituationUseCase
    private var patrolList: MutableList<BuildingPatrolSituation> = arrayListOf()
    /**
     * Starts at 1 and is replaced by the server's count on every successful response;
     * getTotalCount reports it.
     */
    private var totalCount = 1

    private var dExtra: ProjectDetail? = null

    override fun loadNetData(isRefresh: Boolean) {
        executeGetPatrolList(isRefresh)
    }

    /**
     * 获取巡检列表
     */
    private fun executeGetPatrolList(isRefresh: Boolean) {
        // The keyword is always empty. The id is null if initData got no ProjectDetail.
        param = ProjectIdKeywordPageParam("", dExtra?.id)
        param.page = mCurrentPage
        getPatrolListUseCase = SearchBuildingPatrolSituationUseCase()
        getPatrolListUseCase.setParam(param)
        // Registered with the base presenter before execute, like every use case in these
        // presenters.
        addUseCase(getPatrolListUseCase)
        getPatrolListUseCase.execute(object :
            NetRequestCallback<ObjEntity<PageObjEntity<BuildingPatrolSituation>>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<BuildingPatrolSituation>>?) {
                entity?.data?.let {
                    // Clearing happens only on success, so a failed refresh leaves the old rows on
                    // screen.
                    if (isRefresh) {
                        clearDataList()
                    }
                    // Pages accumulate: a first page of 10 items followed by a second page of 10
                    // gives 20 rows.
                    patrolList.addAll(it.items)
                    totalCount = it.totalCount
                    view?.setTotalCountText("共" + totalCount + "条数据")
                    // Only an empty refresh shows the toast; an empty later page adds nothing and
                    // stays silent.
                    if (patrolList.isEmpty() && isRefresh) {
                        view?.showToast("列表为空")
                    }
                    view?.setDataList(patrolList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun initData(data: Parcelable?) {
        // A safe cast, so any other Parcelable type leaves dExtra null.
        dExtra = data as? ProjectDetail
        //刷新
        addDispose(
            RxBus.get().toFlowable(ERefreshPatrolList::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    Consumer<ERefreshPatrolList> {
                    override fun accept(event: ERefreshPatrolList?) {
                        view?.beginRefresh()
                    }
                })
        )
    }

    override fun clearDataList() {
        patrolList.clear()
    }

    override fun clickPatrolItem(position: Int) {
        // The position must index patrolList as last handed to the view, or the lookup throws.
        view?.toActivity(
            ConstructionSitePatrolDetailActivity::class.java,
            DId(patrolList[position].id)
        )
    }

    override fun clickAddPatrol() {
        view?.toActivity(AddProjectPatrolActivity::class.java, dExtra)
    }

}
