/*
 * Runs a paged keyword search over projects and opens the detail screen for a clicked item. Each
 * loadNetData call reads the keyword from the view and builds a new search use case. Its success
 * callback merges the page into projectList, updates totalCount and the count text, and hands the
 * whole list to the view. clickProjectItem indexes that same projectList, so a position has to
 * refer to the list last passed to setDataList.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.ISearchProjectListContract
import com.dalvolix.broker.decoration.view.ProjectDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchProjectListUseCase
import com.dalvolix.broker.model.entity.Project
import com.dalvolix.broker.model.extra.DProjectId
import com.dalvolix.broker.model.param.KeywordPageParam

import java.util.ArrayList

class SearchProjectListPresenter(view: ISearchProjectListContract.ISearchProjectListView) : BaseListPresenter<ISearchProjectListContract.ISearchProjectListView>(view), ISearchProjectListContract.ISearchProjectListPresenter {


    override fun loadNetData(isRefresh: Boolean) {
        executeSearchProjectList(view?.getKeyword(), isRefresh)
    }

    override fun clickSearchProject() {
        view?.beginRefresh()
    }

    override fun clickBack() {
        view?.finishActivity()
    }
    /**
     * Stays 1 until the first successful response, then holds the latest page's totalCount.
     */
    private var totalCount = 1
    private lateinit var param: KeywordPageParam
    private lateinit var searchProjectListUseCase: SearchProjectListUseCase
    private var projectList: MutableList<Project> = ArrayList()

    private fun executeSearchProjectList(keyword: String?, isRefresh: Boolean) {
        // The param is built from the keyword and the current page, for refresh and next-page loads.
        param = KeywordPageParam(keyword)
        // The page number is read from BaseListPresenter's mCurrentPage; nothing here changes it.
        param.page = mCurrentPage
        searchProjectListUseCase = SearchProjectListUseCase()
        searchProjectListUseCase.setParam(param)
        addUseCase(searchProjectListUseCase)
        searchProjectListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Project>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                // A failed load leaves projectList untouched.
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Project>>?) {
                val data = entity?.data
                // Null data skips every update, including the count text.
                if(data != null){
                    // A refresh replaces the list and a next-page load appends to it: 10 items
                    // followed by another 10 on the next page gives 20 in projectList.
                    if (isRefresh) {
                        clearDataList()
                    }
                    projectList.addAll(data.items)
                    totalCount = data.totalCount
                    view?.setTotalCountText("共" + totalCount + "条数据")
                    // Only a refresh that ends with no results shows the empty toast.
                    if (projectList.isEmpty() && isRefresh) {
                        view?.showToast("列表为空")
                    }
                    view?.setDataList(projectList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    override fun clearDataList() {
        projectList.clear()
    }
    
    override fun clickProjectItem(position: Int) {
        // position indexes projectList directly; the detail screen gets only the project id,
        // wrapped in DProjectId.
        view?.toActivity(ProjectDetailActivity::class.java, DProjectId(projectList[position].id))
    }

    override fun initData(data: Parcelable?) {
    }
}
