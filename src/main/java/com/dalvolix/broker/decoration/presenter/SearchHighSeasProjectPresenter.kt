/*
 * Drives a keyword search over high-seas projects with paging, and a confirm-then-grab action on a
 * list item. loadNetData reads the keyword from the view and runs a paged search. Its callback
 * merges each page into projectList, which the view is given through setDataList and which item
 * clicks index by position. Grabbing an item shows a two-button dialog, sends that item's id on
 * confirm, and on success asks the view to begin a refresh. Both requests go through use cases
 * that are registered with addUseCase before execute is called.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.melvovel.widget.AlertDialogFragment
import com.dalvolix.broker.decoration.contract.ISearchHighSeasProjectContract
import com.dalvolix.broker.decoration.view.ProjectDetailActivity
import com.dalvolix.broker.model.api.usecase.GrabProjectUseCase
import com.dalvolix.broker.model.api.usecase.SearchHighSeasProjectUseCase
import com.dalvolix.broker.model.entity.HighSeasProject
import com.dalvolix.broker.model.extra.DProjectId
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.KeywordPageParam

import java.util.ArrayList

class SearchHighSeasProjectPresenter(view: ISearchHighSeasProjectContract.ISearchHighSeasProjectView) : BaseListPresenter<ISearchHighSeasProjectContract.ISearchHighSeasProjectView>(view), ISearchHighSeasProjectContract.ISearchHighSeasProjectPresenter {

    override fun loadNetData(isRefresh: Boolean) {
        executeSearchProjectList(view?.getKeyword(), isRefresh)
    }

    /**
     * Search does not call the use case itself; it only asks the view to begin a refresh.
     */
    override fun clickSearchProject() {
        view?.beginRefresh()
    }

    override fun clickBack() {
        view?.finishActivity()
    }
    /**
     * Starts at 1 before any response and is overwritten by each successful page's totalCount;
     * getTotalCount returns it.
     */
    private var totalCount = 1
    private lateinit var param: KeywordPageParam
    private lateinit var searchHighSeasProjectListUseCase: SearchHighSeasProjectUseCase
    /**
     * Holds the items of every page loaded since the last refresh; positions from the view index
     * into this list.
     */
    private var projectList: MutableList<HighSeasProject> = ArrayList()

    private fun executeSearchProjectList(keyword: String?, isRefresh: Boolean) {
        // The param is built from the keyword and the current page on every load, whether it is a
        // refresh or the next page.
        param = KeywordPageParam(keyword)
        // mCurrentPage comes from BaseListPresenter; this method reads it and never advances it.
        param.page = mCurrentPage
        searchHighSeasProjectListUseCase = SearchHighSeasProjectUseCase()
        searchHighSeasProjectListUseCase.setParam(param)
        addUseCase(searchHighSeasProjectListUseCase)
        searchHighSeasProjectListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<HighSeasProject>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                // On failure the list is left as it was; isRefresh tells the view which kind of
                // load failed before the base class's loadNetDataFailure runs.
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<HighSeasProject>>?) {
                val data = entity?.data
                // A response with null data changes nothing: the list, the count and the view all
                // stay as they were.
                if(data != null){
                    // Refresh clears before appending, so a refresh returning 10 items leaves 10,
                    // and a following next-page load of 10 more leaves 20.
                    if (isRefresh) {
                        clearDataList()
                    }
                    projectList.addAll(data.items)
                    totalCount = data.totalCount
                    view?.setTotalCountText("共" + totalCount + "条数据")
                    // The empty toast fires only on a refresh; an empty next page adds nothing and
                    // shows no message.
                    if (projectList.isEmpty() && isRefresh) {
                        view?.showToast("列表为空")
                    }
                    // The whole accumulated list is passed each time, not just the new page.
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
        view?.toActivity(ProjectDetailActivity::class.java, DProjectId(projectList[position].id))
    }
    override fun clickGrabSheet(position: Int) {
        // The item id is read when the positive button is pressed, not when the dialog opens; only
        // the positive button has a handler here.
        view?.showTwoBtnAlertDialog("", "确定抢单吗？？？", "取消", "确定", object : AlertDialogFragment.OnSimpleDialogClickListener {
                override fun onPositiveButtonClickListener() {
                    executeGrabProject(projectList[position].id)
                }
            })
    }

    private lateinit var grabProjectUseCase: GrabProjectUseCase
    private fun executeGrabProject(id:String) {
        // The loading dialog is closed in both callbacks, whichever way the request ends.
        view?.showLoadingDialog()
        val param = IdParam(id)
        grabProjectUseCase = GrabProjectUseCase()
        grabProjectUseCase.setParam(param)
        addUseCase(grabProjectUseCase)
        grabProjectUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // After a successful grab the list is not edited locally; the view is asked to
                // refresh instead.
                view?.beginRefresh()
            }
        })
    }

    override fun initData(data: Parcelable?) {
    }
}
