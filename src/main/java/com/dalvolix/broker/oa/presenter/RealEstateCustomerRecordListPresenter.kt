/*
 * Presents the paged follow-up records of one real estate customer, who is passed in through
 * initData. initData must run first: it stores the customer in extra, which loadNetData reads for
 * the id and several click handlers pass on, and it sets the toolbar texts and review visibility
 * from the customer's flags. Each load runs a fresh use case, with isLoadData dropping any call
 * made while another is still running, and every resume calls the inherited onRefresh.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetRealEstateCustomerFollowRecordListUseCase
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.model.param.CustomerIdPageParam
import com.dalvolix.broker.oa.contract.IRealEstateCustomerRecordListContract
import com.dalvolix.broker.oa.view.AddRealEstateCustomerFollowActivity
import com.dalvolix.broker.oa.view.ChangeCustomerStateActivity
import com.dalvolix.broker.oa.view.CommentSalesmanActivity
import com.dalvolix.broker.oa.view.CustomerFollowDetailActivity

class RealEstateCustomerRecordListPresenter(view: IRealEstateCustomerRecordListContract.IRealEstateCustomerRecordListView) :
        BaseListPresenter<IRealEstateCustomerRecordListContract.IRealEstateCustomerRecordListView>(view), IRealEstateCustomerRecordListContract.IRealEstateCustomerRecordListPresenter {

    /**
     * Set before a request starts and cleared in both callbacks; while true,
     * executeGetFollowRecordList returns at once, so a request made during a load is dropped
     * rather than queued.
     */
    private var isLoadData: Boolean = false
    private var totalPage: Int = 1
    private lateinit var getFollowRecordListUseCase: GetRealEstateCustomerFollowRecordListUseCase
    private lateinit var param: CustomerIdPageParam
    private var followRecordList: MutableList<RealEstateCustomerFollowRecord> = ArrayList()
    private lateinit var extra: RealEstateCustomer

    override fun loadNetData(isRefresh: Boolean) {
        executeGetFollowRecordList(extra.customerId, isRefresh)
    }

    private fun executeGetFollowRecordList(id: String, isRefresh: Boolean) {
        if (isLoadData) {
            return
        }
        isLoadData = true
        param = CustomerIdPageParam(id)
        param.page = mCurrentPage
        getFollowRecordListUseCase = GetRealEstateCustomerFollowRecordListUseCase()
        getFollowRecordListUseCase.setParam(param)
        addUseCase(getFollowRecordListUseCase)
        getFollowRecordListUseCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<RealEstateCustomerFollowRecord>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                isLoadData = false
                view?.endLoadData()
                loadNetDataFailure()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<RealEstateCustomerFollowRecord>>?) {
                isLoadData = false
                view?.endLoadData()
                val data = entity?.data
                if (data != null) {
                    val items = data.items
                    totalPage = data.totalCount
                    // Records are appended unless this is a refresh, and then the list is cleared
                    // only after success, so a failed refresh keeps the old records.
                    if (isRefresh) {
                        clearDataList()
                    }
                    followRecordList.addAll(items)
                    if (isRefresh && followRecordList.isEmpty()) {
                        view?.showToast("\u5217\u8868\u4e3a\u7a7a")
                    }
                    view?.setDataList(followRecordList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun initData(data: Parcelable?) {
        // A null or wrongly typed argument makes this cast throw; before this line runs, any read
        // of the lateinit extra throws as well.
        extra = data as RealEstateCustomer
        view?.setToolbarLeftText(extra.customerName)
        view?.setReviewVisible(extra.isComment == 1)
        // Only isEdit equal to 1 shows the right toolbar text; otherwise it is set empty, and
        // clickChangeStatus repeats the same check so a tap then does nothing.
        if (extra.isEdit == 1) {
            view?.setToolbarRightText("\u72b6\u6001\u66f4\u6539")
        } else {
            view?.setToolbarRightText("")
        }
    }

    override fun clearDataList() {
        followRecordList.clear()
    }

    override fun clickReview() {
        view?.toActivity(CommentSalesmanActivity::class.java, extra)
    }

    /**
     * Indexes the loaded records, so position must be below their current count.
     */
    override fun clickItem(position: Int) {
        view?.toActivity(CustomerFollowDetailActivity::class.java, followRecordList[position])
    }

    override fun onResume() {
        // Runs on every resume, including each return from the screens this presenter opens.
        onRefresh()
    }

    override fun clickAddRecord() {
        view?.toActivity(AddRealEstateCustomerFollowActivity::class.java, extra)
    }

    override fun clickChangeStatus() {
        if (extra.isEdit == 1)
            view?.toActivity(ChangeCustomerStateActivity::class.java, extra)
    }
}
