/*
 * Drives a paged announcement list: each load requests one page, using the page number held by the
 * base list presenter. Successful pages accumulate in a local list that is pushed whole to the
 * view, and a refresh empties the list first. A tap on a row opens that announcement's address in
 * the web screen.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.decoration.contract.IAnnouncementListContract
import com.dalvolix.broker.model.api.usecase.GetDecorationNotifyPageListUseCase
import com.dalvolix.broker.model.entity.DecorationNotify
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.RequestPageParam

class AnnouncementListPresenter(view: IAnnouncementListContract.IAnnouncementListView):BaseListPresenter<IAnnouncementListContract.IAnnouncementListView>(view),IAnnouncementListContract.IAnnouncementListPresenter {

    /**
     * Starts at 1 until the first successful response, then holds that response's totalCount;
     * getTotalCount returns this value to the base list logic.
     */
    private var totalPage = 1
    /**
     * Holds every page received since the last refresh, in arrival order; clickAnnouncementItem
     * indexes into it.
     */
    private var decorationNotifyList = mutableListOf<DecorationNotify>()

    override fun initData(data: Parcelable?) {

    }

    override fun loadNetData(isRefresh: Boolean) {
        executeGetAnnouncementList(isRefresh)
    }

    /**
     * Replaced with a new instance on every request, so it refers only to the most recent one.
     */
    private lateinit var getDecorationNotifyPageListUseCase: GetDecorationNotifyPageListUseCase

    private fun executeGetAnnouncementList(isRefresh: Boolean){
        //请求参数
        val param = RequestPageParam()
        param.setPage(mCurrentPage)

        //请求操作
        getDecorationNotifyPageListUseCase = GetDecorationNotifyPageListUseCase()
        getDecorationNotifyPageListUseCase.setParam(param)
        // Registered with the base presenter before execute.
        addUseCase(getDecorationNotifyPageListUseCase)
        getDecorationNotifyPageListUseCase.execute(object:NetRequestCallback<ObjEntity<PageObjEntity<DecorationNotify>>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                // Leaves the current list untouched and lets the base presenter handle the failed
                // page.
                loadNetDataFailure()
                view?.endLoadData()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<DecorationNotify>>?) {
                view?.endLoadData()
                entity?.data?.let {
                    totalPage = it.totalCount
                    // Clearing only after a successful refresh keeps the old rows on screen if the
                    // refresh fails; a later page is appended instead, e.g. a second page of 10
                    // grows 10 rows to 20.
                    if(isRefresh){
                        clearDataList()
                    }
                    decorationNotifyList.addAll(it.items)
                    // The toast appears only when a refresh yields nothing; an empty later page
                    // just leaves the list as it was.
                    if(isRefresh && decorationNotifyList.isEmpty()){
                        view?.showToast("列表为空")
                    }
                    // Passes the same mutable list instance on every call.
                    view?.setDataList(decorationNotifyList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun clearDataList() {
        decorationNotifyList.clear()
    }

    override fun clickAnnouncementItem(position: Int) {
        // Position must be a valid index into the accumulated list; an out-of-range value throws.
        val decorationNotify = decorationNotifyList[position]
        view?.toActivity(WebActivity::class.java, DWeb(decorationNotify.fullHead,decorationNotify.url))
    }
}
