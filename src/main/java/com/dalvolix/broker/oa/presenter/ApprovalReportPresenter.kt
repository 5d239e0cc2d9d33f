/*
 * Fills the list-presenter hooks without keeping a list: loading ends at once and the total count
 * is fixed. A picture tap opens the image browser for that one path.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.oa.contract.ApprovalReportContract

/**
 * Full deal-report detail: shows the Info19Bean of the approval handed in; nothing is fetched.
 */
class ApprovalReportPresenter(view: ApprovalReportContract.ApprovalReportInView) : BaseListPresenter<ApprovalReportContract.ApprovalReportInView>(view), ApprovalReportContract.ApprovalReportPresenter {

    /**
     * Shows nothing and raises no error when data is not a DApprovalInput, or when its data or
     * info19 is null.
     */
    override fun initData(data: Parcelable?) {
        (data as? DApprovalInput)?.data?.info19?.let { view?.initDealReportLayout(it) }
    }

    override fun loadNetData(isFirstPage: Boolean) {
        view?.endLoadData()
    }

    override fun clearDataList() {
    }

    override fun getTotalCount(): Int = 1

    override fun clickPicItem(picPath: String) {
        view?.toActivity(ImgListBrowseActivity::class.java, DImgList(listOf(picPath)))
    }
}
