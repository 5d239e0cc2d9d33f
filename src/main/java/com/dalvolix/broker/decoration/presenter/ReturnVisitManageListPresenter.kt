/*
 * Presents a paged keyword search over return visits that is not limited to a single project. Each
 * loadNetData call reads the keyword from the view and searches with it, an empty project id and
 * mCurrentPage. Each successful page is appended to returnVisitList, or replaces it on refresh,
 * and the view then gets the whole list with the server's total count. The search action only asks
 * the view to begin a refresh, and item clicks open the detail screen for the chosen entry.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IReturnVisitManageListContract
import com.dalvolix.broker.decoration.view.ProjectReturnVisitDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchProjectReturnVisitUseCase
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam

class ReturnVisitManageListPresenter(
        view: IReturnVisitManageListContract.IReturnVisitManageListView
) : BaseListPresenter<IReturnVisitManageListContract.IReturnVisitManageListView>(view),
        IReturnVisitManageListContract.IReturnVisitManageListPresenter {

    override fun loadNetData(isRefresh: Boolean) {
        // The keyword is read again on every load, so a later page uses whatever the view holds at
        // that moment, even if the text was edited after the last refresh.
        executeSearchReturnVisitList(view?.getKeyword(), isRefresh)
    }

    private lateinit var param: ProjectIdKeywordPageParam
    private lateinit var searchProjectReturnVisitUseCase: SearchProjectReturnVisitUseCase
    /**
     * This starts at 1 and is overwritten by each successful page's total; getTotalCount returns
     * it.
     */
    private var totalCount: Int = 1
    private var returnVisitList: MutableList<ProjectReturnVisit> = arrayListOf()

    private fun executeSearchReturnVisitList(keyword: String?, isRefresh: Boolean) {
        // The project id is left empty here, whereas the per-project list does the reverse and
        // sends an empty keyword with its id.
        param = ProjectIdKeywordPageParam(keyword,"")
        param.page = mCurrentPage

        searchProjectReturnVisitUseCase = SearchProjectReturnVisitUseCase()
        searchProjectReturnVisitUseCase.setParam(param)
        addUseCase(searchProjectReturnVisitUseCase)
        searchProjectReturnVisitUseCase.execute(
                object : NetRequestCallback<ObjEntity<PageObjEntity<ProjectReturnVisit>>>() {
                    override fun onRequestFail(errBundle: ErrBundle?) {
                        view?.showToast(errBundle?.msg)
                        view?.setLoadDataErr(isRefresh)
                        // The view is told about the failure before the base class's
                        // loadNetDataFailure runs.
                        loadNetDataFailure()
                    }

                    override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ProjectReturnVisit>>?) {
                        val result = entity?.data
                        // A null response or null data changes nothing, including the count text.
                        if (result != null) {
                            // A refresh clears the earlier results so a new keyword does not mix
                            // with the old list; later pages are appended.
                            if (isRefresh) {
                                clearDataList()
                            }

                            returnVisitList.addAll(result.items)
                            totalCount = result.totalCount

                            view?.setTotalCountText("${'\u5171'}$totalCount${'\u6761'}${'\u6570'}${'\u636e'}")

                            // The empty-list message appears only on a refresh, never for an empty
                            // later page.
                            if (returnVisitList.isEmpty() && isRefresh) {
                                view?.showToast("${'\u5217'}${'\u8868'}${'\u4e3a'}${'\u7a7a'}")
                            }

                            view?.setDataList(returnVisitList)
                        }
                    }
                })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }


    /**
     * No data is taken here because the keyword comes from the view on each load.
     */
    override fun initData(data: Parcelable?) {

    }


    override fun clearDataList() {
        returnVisitList.clear()
    }

    override fun clickBack() {
        view?.finishActivity()
    }

    override fun clickSearchReturnVisit() {
        // Searching goes through the view's refresh instead of calling the search method directly.
        view?.beginRefresh()
    }

    override fun clickReturnVisitItem(position: Int) {
        // position must be within returnVisitList's current size, or the lookup throws
        // IndexOutOfBoundsException.
        view?.toActivity(ProjectReturnVisitDetailActivity::class.java, returnVisitList[position])
    }
}
