/*
 * Drives a paged project list that is searched by keyword. The base class calls loadNetData with a
 * refresh flag. The presenter reads the current keyword from the view and requests the page held
 * in mCurrentPage. A success either replaces or extends engineeringList, updates totalCount and
 * the count label, and passes the list to the view. Item clicks index engineeringList directly, so
 * view positions must match its order.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IEngineeringManageListContract
import com.dalvolix.broker.decoration.view.EngineeringDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchProjectEngineeringUseCase
import com.dalvolix.broker.model.entity.ProjectEngineering
import com.dalvolix.broker.model.extra.DProjectId
import com.dalvolix.broker.model.param.KeywordPageParam

/**
 * 功能简述:工程管理
 */
class EngineeringManageListPresenter internal
constructor(view: IEngineeringManageListContract.IEngineeringManageListView)
    : BaseListPresenter<IEngineeringManageListContract.IEngineeringManageListView>(view)
        , IEngineeringManageListContract.IEngineeringManageListPresenter {

    override fun initData(data: Parcelable?) {

    }

    private lateinit var param: KeywordPageParam

    /**
     * 用例
     */
    private lateinit var searchProjectEngineeringUseCase: SearchProjectEngineeringUseCase

    /**
     * 加载网络数据
     */
    override fun loadNetData(isRefresh: Boolean) {
        executeSearchEngineeringList(view?.getKeyword(), isRefresh)
    }

    // Holds 1 until the first successful response replaces it with the server's total, which
    // getTotalCount then reports to the base class.
    private var totalCount = 1
    override fun getTotalCount(): Int = totalCount

    // The same list instance is handed to setDataList on every success.
    private var engineeringList = ArrayList<ProjectEngineering>()

    override fun clearDataList() {
        engineeringList.clear()
    }

    /**
     * 网络数据接口调用
     */
    private fun executeSearchEngineeringList(keyword: String?, isRefresh: Boolean) {
        // The keyword is read again on every load, so an edited search term also applies to the
        // following pages.
        param = KeywordPageParam(keyword)
        param.page = mCurrentPage

        searchProjectEngineeringUseCase = SearchProjectEngineeringUseCase()

        searchProjectEngineeringUseCase.setParam(param)
        addUseCase(searchProjectEngineeringUseCase)

        searchProjectEngineeringUseCase.execute(object: NetRequestCallback<ObjEntity<PageObjEntity<ProjectEngineering>>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                // Passing isRefresh means a failed page load after a refresh reports false here.
                // The base class is also told through loadNetDataFailure.
                view?.setLoadDataErr(isRefresh)

                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ProjectEngineering>>?) {
                entity?.data?.let {
                    if (isRefresh) {
                        // The list is cleared only once the new first page has arrived, so a
                        // failed refresh keeps the old rows.
                        clearDataList()
                    }
                    engineeringList.addAll(it.items)
                    totalCount = it.totalCount
                    // For example, a totalCount of 25 gives the label 共25条数据.
                    view?.setTotalCountText("共" + totalCount + "条数据")

                    // The empty toast appears only on a refresh. An empty later page adds nothing
                    // and shows nothing.
                    if (engineeringList.isEmpty() && isRefresh) {
                        view?.showToast("列表为空")
                    }
                    view?.setDataList(engineeringList)
                }
            }
        })
    }

    override fun clickBack() {
        view?.finishActivity()
    }

    override fun clickSearchEngineering() {
        // Search does not call the use case itself; it asks the view to begin a refresh.
        view?.beginRefresh()
    }

    override fun clickEngineeringItem(position: Int) {
        // An out-of-range position throws IndexOutOfBoundsException, for example after the list
        // was cleared.
        view?.toActivity(EngineeringDetailActivity::class.java,
                DProjectId(engineeringList[position].projectId))
    }
}
