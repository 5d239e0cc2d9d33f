/*
 * Loads and shows one real-estate customer's detail. initData keeps the passed RealEstateCustomer
 * in extra and calls loadData, which fetches the detail by customerId. On success, setViewData
 * pushes each field to the view. clickCheckRecord opens the record list with the same extra, so
 * initData must run before it or loadData.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetRealEstateCustomerDetailUseCase
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.entity.RealEstateCustomerDetail
import com.dalvolix.broker.model.param.CustomerIdParam
import com.dalvolix.broker.oa.contract.IRealEstateCustomerDetailContract
import com.dalvolix.broker.oa.view.RealEstateCustomerRecordListActivity
import com.dalvolix.broker.utils.PicLoaderHelper

class RealEstateCustomerDetailPresenter(view: IRealEstateCustomerDetailContract.IRealEstateCustomerDetailView) : BasePresenter<IRealEstateCustomerDetailContract.IRealEstateCustomerDetailView>(view), IRealEstateCustomerDetailContract.IRealEstateCustomerDetailPresenter {

    private lateinit var extra: RealEstateCustomer

    override fun initData(data: Parcelable?) {
        // Throws if data is null or not a RealEstateCustomer.
        extra = data as RealEstateCustomer
        loadData()
    }

    override fun loadData() {
        super.loadData()
        var customerId = extra.customerId
        executeGetRealEstateCustomerDetail(customerId)
    }

    private lateinit var getRealEstateCustomerDetailUseCase: GetRealEstateCustomerDetailUseCase
    private fun executeGetRealEstateCustomerDetail(id: String) {
        val param = CustomerIdParam(id)
        // A fresh use case is built on each load and registered with addUseCase, replacing the
        // previous reference.
        getRealEstateCustomerDetailUseCase = GetRealEstateCustomerDetailUseCase()
        getRealEstateCustomerDetailUseCase.setParam(param)
        addUseCase(getRealEstateCustomerDetailUseCase)
        getRealEstateCustomerDetailUseCase.execute(object : NetRequestCallback<ObjEntity<RealEstateCustomerDetail>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                // Marks the load as failed and shows the server message, which may be null.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<RealEstateCustomerDetail>?) {
                // Success is reported even when data is null, but fields are filled only when data
                // exists.
                view?.setLoadDataSuccess(true)
                //设置信息
                entity?.data?.run {
                    setViewData(this)
                }
            }
        })
    }

    private fun setViewData(detail: RealEstateCustomerDetail) {
        PicLoaderHelper.loadPic(view?.getBindContext(), detail.traceHeadIcon, view?.getAvatar())
        view?.setMerchandiser("跟单员：${detail.traceUserName}")
        view?.setOrderNum(detail.code)
        view?.setBusiness(detail.businessName)
        view?.setCustomer(detail.customerName)
        view?.setMerchandiserPhone(detail.traceUserTel)
        view?.setConsultant(detail.consultantName)
        view?.setSalesman(detail.salesmanName)
        view?.setCreateDate(detail.createDate)
        view?.setNewRecordDate(detail.followTime)
        // Status values 10, 20 and 30 map to in progress, completed and cancelled; any other value
        // leaves the state text unchanged.
        when (detail.status) {
            10 -> view?.setState("跟进中")
            20 -> view?.setState("已完成")
            30 -> view?.setState("已取消")
        }
        // 是否显示评价
        var isShowSalesmanReview = detail.isShowComment == 1
                && !detail.salesmanComment.isEmpty() && detail.salesmanScore > 0
        // The review block shows only when isShowComment is 1, the comment is non-empty and the
        // score is above 0. Content and rating are still set when it is hidden.
        view?.setSalesmanReviewLayoutVisible(isShowSalesmanReview)
        view?.setSalesmanReviewContent(detail.salesmanComment)
        view?.setSalesmanRating(detail.salesmanScore)
        // 是否显示评价
        var isShowCustomerReview = detail.isShowComment == 1
                && !detail.customerComment.isEmpty() && detail.customerScore > 0
        // Checked independently of the salesman review, so a salesman score of 0 hides only the
        // salesman block.
        view?.setCustomerReviewLayoutVisible(isShowCustomerReview)
        view?.setCustomerReviewContent(detail.customerComment)
        view?.setCustomerRating(detail.customerScore)
    }

    override fun clickCheckRecord() {
        view?.toActivity(RealEstateCustomerRecordListActivity::class.java, extra)
    }
}
