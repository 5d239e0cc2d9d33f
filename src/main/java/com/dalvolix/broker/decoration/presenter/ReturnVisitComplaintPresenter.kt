/*
 * Presents a paged list of return visits for one project, taken from the ProjectDetail passed to
 * initData. Each loadNetData call searches with an empty keyword, that project's id and
 * mCurrentPage. It then appends the returned page to returnVisitList, or replaces the list on
 * refresh, and hands the view the whole list with the server's total count. initData also
 * subscribes to an RxBus refresh event that makes the view start a refresh. Item clicks open the
 * detail screen for a stored entry, and the add action opens a new visit for the stored project.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IReturnVisitComplaintContract
import com.dalvolix.broker.decoration.view.AddProjectReturnVisitActivity
import com.dalvolix.broker.decoration.view.ProjectReturnVisitDetailActivity
import com.dalvolix.broker.model.api.usecase.SearchProjectReturnVisitUseCase
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.event.ERefreshReturnVisitComplaintList
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam

import io.reactivex.android.schedulers.AndroidSchedulers

class ReturnVisitComplaintPresenter(
        view: IReturnVisitComplaintContract.IReturnVisitComplaintView
) : BaseListPresenter<IReturnVisitComplaintContract.IReturnVisitComplaintView>(view),
        IReturnVisitComplaintContract.IReturnVisitComplaintPresenter {

    override fun loadNetData(isRefresh: Boolean) {
       executeSearchProjectReturnVisit(isRefresh)
    }

    private lateinit var param: ProjectIdKeywordPageParam
    private lateinit var searchProjectReturnVisitUseCase: SearchProjectReturnVisitUseCase
    /**
     * This starts at 1 before any response arrives and is replaced by the server's total after
     * each successful page; getTotalCount returns it.
     */
    private var totalCount: Int = 1
    private var returnVisitList: MutableList<ProjectReturnVisit> = arrayListOf()

   private fun executeSearchProjectReturnVisit(isRefresh: Boolean) {
        // dExtra is read here, so initData must have run first; if the passed data was not a
        // ProjectDetail, the project id sent is null.
        param = ProjectIdKeywordPageParam("",dExtra?.id)
        param.page = mCurrentPage

        searchProjectReturnVisitUseCase = SearchProjectReturnVisitUseCase()
        searchProjectReturnVisitUseCase.setParam(param)
        addUseCase(searchProjectReturnVisitUseCase)
        searchProjectReturnVisitUseCase.execute(
                object : NetRequestCallback<ObjEntity<PageObjEntity<ProjectReturnVisit>>>() {
                    override fun onRequestFail(errBundle: ErrBundle?) {
                        view?.showToast(errBundle?.msg)
                        view?.setLoadDataErr(isRefresh)
                        // The view gets the toast and the error state before the base class's
                        // loadNetDataFailure runs.
                        loadNetDataFailure()
                    }

                    override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ProjectReturnVisit>>?) {
                        val result = entity?.data
                        // A null response or null data is ignored entirely: the list, the count
                        // text and the view are all left unchanged.
                        if (result != null) {
                            // A refresh replaces the list, while a later page is appended; for
                            // example, a second page of 10 after a first page of 10 leaves 20
                            // items.
                            if (isRefresh) {
                                clearDataList()
                            }

                            returnVisitList.addAll(result.items)
                            totalCount = result.totalCount

                            view?.setTotalCountText("${'\u5171'}$totalCount${'\u6761'}${'\u6570'}${'\u636e'}")

                            // This message appears only on a refresh, so an empty later page shows
                            // nothing extra.
                            if (returnVisitList.isEmpty() && isRefresh) {
                                view?.showToast("${'\u5217'}${'\u8868'}${'\u4e3a'}${'\u7a7a'}")
                            }

                            // The whole accumulated list is passed to the view each time, not just
                            // the newest page.
                            view?.setDataList(returnVisitList)
                        }
                    }
                })
    }

    override fun getTotalCount(): Int {
        return totalCount
    }

    //传递的额外数据
    private var dExtra: ProjectDetail? = null


    override fun initData(data: Parcelable?) {
        dExtra = data as? ProjectDetail

        // The subscription is registered through addDispose. Each ERefreshReturnVisitComplaintList
        // posted on the bus is observed on the Android main thread and calls beginRefresh on the
        // view.
        addDispose(RxBus.get().toFlowable(ERefreshReturnVisitComplaintList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.beginRefresh()
                })
    }

    override fun clearDataList() {
        returnVisitList.clear()
    }

    override fun clickItem(position: Int) {
        // position indexes returnVisitList directly, so it must be below the list's current size
        // or the lookup throws IndexOutOfBoundsException.
        view?.toActivity(ProjectReturnVisitDetailActivity::class.java,returnVisitList[position])
    }


    override fun clickAddReturnVisit() {
       // The stored ProjectDetail is passed on to the add screen, and it may be null if initData
       // got another type.
       view?.toActivity(AddProjectReturnVisitActivity::class.java,dExtra)
    }
}
