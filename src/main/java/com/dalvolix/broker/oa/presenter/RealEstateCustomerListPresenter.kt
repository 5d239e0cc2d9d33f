/*
 * Presents a paged, keyword-filtered list of real estate customers and hands it to the view.
 * loadNetData builds a request from the view's keyword and the inherited current page, runs it as
 * a fresh use case, and on success either replaces or extends one list that is passed back to the
 * view. initData only subscribes to two RxBus events, each of which asks the view to begin a
 * refresh, so other screens can trigger a reload. The click handlers look up the customer at a
 * position in that list and open a screen with it.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetRealEstateCustomerListUseCase
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.event.ERefreshCustomerFollow
import com.dalvolix.broker.model.event.ERefreshCustomerList
import com.dalvolix.broker.model.param.KeywordPageParam
import com.dalvolix.broker.oa.contract.IRealEstateCustomerListContract
import com.dalvolix.broker.oa.view.AddRealEstateCustomerFollowActivity
import com.dalvolix.broker.oa.view.ChangeCustomerStateActivity
import com.dalvolix.broker.oa.view.CommentSalesmanActivity
import com.dalvolix.broker.oa.view.RealEstateCustomerDetailActivity
import com.dalvolix.broker.oa.view.RealEstateCustomerRecordListActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class RealEstateCustomerListPresenter(view: IRealEstateCustomerListContract.IRealEstateCustomerListView) :
        BaseListPresenter<IRealEstateCustomerListContract.IRealEstateCustomerListView>(view), IRealEstateCustomerListContract.IRealEstateCustomerListPresenter {

    /**
     * Holds totalCount from the last successful response with data and is what getTotalCount
     * returns; it stays 1 until such a response arrives.
     */
    private var totalPage: Int = 1
    private lateinit var getRealEstateCustomerListUseCase: GetRealEstateCustomerListUseCase
    private lateinit var param: KeywordPageParam

    override fun clickReview(position: Int) {
        view?.toActivity(CommentSalesmanActivity::class.java, realEstateCustomerList[position])
    }

    /**
     * setDataList receives this same object every time, and every click handler indexes into it,
     * so a position outside its current size throws.
     */
    private var realEstateCustomerList: MutableList<RealEstateCustomer> = ArrayList()

    override fun loadNetData(isRefresh: Boolean) {
        executeGetRealEstateCustomerList(isRefresh)
    }

    private fun executeGetRealEstateCustomerList(isRefresh: Boolean) {
        // A new param and use case are built per call, so each request uses the keyword current at
        // that moment; with no view attached the keyword passed is null.
        param = KeywordPageParam(view?.getKeyword())
        param.page = mCurrentPage
        getRealEstateCustomerListUseCase = GetRealEstateCustomerListUseCase()
        getRealEstateCustomerListUseCase.setParam(param)
        addUseCase(getRealEstateCustomerListUseCase)
        getRealEstateCustomerListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<RealEstateCustomer>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.endLoadData()
                loadNetDataFailure()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<RealEstateCustomer>>?) {
                view?.endLoadData()
                val data = entity?.data
                if (data != null) {
                    val items = data.items
                    totalPage = data.totalCount
                    // Clearing waits until a refresh succeeds, so old rows stay while the request
                    // runs and after a failed refresh; a non-refresh load appends, e.g. 20 loaded
                    // rows plus a 20-row page gives 40.
                    if (isRefresh) {
                        clearDataList()
                    }
                    realEstateCustomerList.addAll(items)
                    // Shown only when a refresh leaves the list empty; an empty later page adds
                    // nothing and shows no message.
                    if (isRefresh && realEstateCustomerList.isEmpty()) {
                        view?.showToast("\u5217\u8868\u4e3a\u7a7a")
                    }
                    view?.setDataList(realEstateCustomerList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun initData(data: Parcelable?) {
        // The incoming data is ignored; both subscriptions are registered with addDispose and
        // observed on the main thread because beginRefresh acts on the view.
        addDispose(RxBus.get().toFlowable(ERefreshCustomerFollow::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ERefreshCustomerFollow> {
            override fun accept(t: ERefreshCustomerFollow) {
                view?.beginRefresh()
            }
        }))

        addDispose(RxBus.get().toFlowable(ERefreshCustomerList::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ERefreshCustomerList> {
            override fun accept(list: ERefreshCustomerList) {
                view?.beginRefresh()
            }
        }))
    }

    override fun clearDataList() {
        realEstateCustomerList.clear()
    }

    override fun clickItem(position: Int) {
        view?.toActivity(RealEstateCustomerDetailActivity::class.java, realEstateCustomerList[position])
    }

    override fun clickWriteFollowUp(position: Int) {
        view?.toActivity(AddRealEstateCustomerFollowActivity::class.java, realEstateCustomerList[position])
    }

    override fun clickStateChange(position: Int) {
        view?.toActivity(ChangeCustomerStateActivity::class.java, realEstateCustomerList[position])
    }

    override fun clickCheckRecord(position: Int) {
        view?.toActivity(RealEstateCustomerRecordListActivity::class.java, realEstateCustomerList[position])
    }
}
