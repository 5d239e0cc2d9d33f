/*
 * Lets the user search projects by keyword, page through the results, and pick one to pass to
 * listeners on RxBus. Loading works as a plain paged search: the keyword comes from the view, the
 * page from mCurrentPage, and the results are merged into projectList and passed to setDataList,
 * with no total-count text. Picking an item posts an ESelectProject event that holds that Project,
 * then closes the screen.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.ISelectProjectContract
import com.dalvolix.broker.model.api.usecase.SearchProjectListUseCase
import com.dalvolix.broker.model.entity.Project
import com.dalvolix.broker.model.event.ESelectProject
import com.dalvolix.broker.model.param.KeywordPageParam

import java.util.ArrayList

class SelectProjectPresenter(view: ISelectProjectContract.ISelectProjectView) : BaseListPresenter<ISelectProjectContract.ISelectProjectView>(view), ISelectProjectContract.ISelectProjectPresenter {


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
     * Updated from each successful response and read through getTotalCount; this screen shows no
     * text for it.
     */
    private var totalCount = 1
    private lateinit var param: KeywordPageParam
    private lateinit var searchProjectListUseCase: SearchProjectListUseCase
    private var projectList: MutableList<Project> = ArrayList()

    private fun executeSearchProjectList(keyword: String?, isRefresh: Boolean) {
        param = KeywordPageParam(keyword)
        // A new param and use case are built on every load, so these fields hold only the latest
        // request.
        param.page = mCurrentPage
        searchProjectListUseCase = SearchProjectListUseCase()
        searchProjectListUseCase.setParam(param)
        addUseCase(searchProjectListUseCase)
        searchProjectListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Project>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                // On failure the view learns whether a refresh or a next page failed, and
                // projectList is kept as it was.
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Project>>?) {
                val data = entity?.data
                if(data != null){
                    // A refresh empties the list before the new page is added; next-page loads
                    // append to it.
                    if (isRefresh) {
                        clearDataList()
                    }
                    projectList.addAll(data.items)
                    totalCount = data.totalCount
                    // An empty next page shows no toast; only a refresh that ends with no items
                    // does.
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
        // The event carries the whole Project object and is posted before the screen finishes.
        RxBus.get().post(ESelectProject(projectList[position]))
        view?.finishActivity()
    }

    override fun initData(data: Parcelable?) {
    }
}
