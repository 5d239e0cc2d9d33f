/*
 * Declares the approval detail contract, pairing a list view of strings with a list presenter. The
 * view exposes setters for the title, pictures, status, readers and button visibility, plus one
 * init method for each approval form type, each taking its own ApprovalDetailResult bean. The
 * presenter handles picture, reject, accept, read, again, revoke and urgent actions. The
 * reason-dialog methods and the ensure methods both carry an approval id, so the id shown in a
 * dialog can be passed back together with the entered reason.
 */
package com.dalvolix.broker.oa.contract

import android.widget.ImageView
import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ApprovalDetailResult

interface IApprovalDetailContract {
    interface IApprovalDetailView : IBaseListView<String> {

        /**
         * Returns a nullable ImageView, so callers must handle a view that has no avatar.
         */
        fun getApplicantAvatar(): ImageView?
        fun setItemPicTips(tips: String)
        //申请人 审批标题  批注 附件 状态 审批列表中对应布局

        fun setApprovalStatusList(approvalStatusItemList: List<ApprovalDetailResult.ApprovalListBean>)

        fun setPushEnabled(visible: Boolean)
        fun setApprovalTitle(title: String)
        fun setPicTitle(title: String)
        fun setPicLayoutVisible(visible: Boolean)
        /**
         * The show parameter defaults to true, so a call with only the reject value also shows the
         * status. A default declared in an interface applies to every implementation.
         */
        fun setApplyStatus(reject: Int, show: Boolean = true)
        fun setBottomUserVisible(visible: Boolean)
        fun setBottomOperateVisible(visible: Boolean)
        fun setRevocationVisible(visible: Boolean)
        fun showRejectReasonInputDialog(approvalId: String)
        fun showAcceptReasonInputDialog(approvalId: String)

        /**
         * Takes two lists of ReadUser, yiDudata first and weiDudata second. Both have the same
         * type, so swapped arguments still compile.
         */
        fun setUserData(yiDudata: List<ApprovalDetailResult.ReadUser>, weiDudata: List<ApprovalDetailResult.ReadUser>)
        fun setWeiDuNum(string: String)
        fun setYiDuNum(string: String)

        /**
         * Each init method takes a distinct InfoNBean type, so the compiler ties each layout to
         * its own bean. The bean numbers do not follow the order of the methods.
         */
        fun initReimbursementLayout(info: ApprovalDetailResult.Info5Bean)

        fun initPaymentLayout(info: ApprovalDetailResult.Info9Bean)

        fun initFileLayout(info: ApprovalDetailResult.Info6Bean)

        fun initProcurementLayout(info: ApprovalDetailResult.Info7Bean)

        fun initChargeLayout(info: ApprovalDetailResult.Info8Bean)

        fun initLeaveLayout(info: ApprovalDetailResult.Info1Bean)

        fun initBusinessTripLayout(info: ApprovalDetailResult.Info2Bean)

        fun initGoOutLayout(info: ApprovalDetailResult.Info3Bean)

        fun initOvertimeLayout(info: ApprovalDetailResult.Info4Bean)

        fun initDealReportLayout(info: ApprovalDetailResult.Info19Bean)

        fun initMeetingsLayout(info: ApprovalDetailResult.Info20Bean)

        fun initInChapterLayout(info: ApprovalDetailResult.Info10Bean)

        fun initUseTheCarLayout(info: ApprovalDetailResult.Info11Bean)

        fun initLeaveOfficeLayout(info: ApprovalDetailResult.Info12Bean)

        fun initEntryOfficeLayout(info: ApprovalDetailResult.Info13Bean)

        fun initChangeDepartmentLayout(info: ApprovalDetailResult.Info14Bean)

        fun initPromotionLayout(info: ApprovalDetailResult.Info15Bean)

        fun initDemotionLayout(info: ApprovalDetailResult.Info16Bean)

        fun initSpecialRequestLayout(info: ApprovalDetailResult.Info17Bean)

        /**
         * Unlike the other init methods, this one also takes a transferVoucherPic string alongside
         * its bean.
         */
        fun initEnsureCollectionLayout(transferVoucherPic: String, info: ApprovalDetailResult.Info18Bean)
    }


    interface IApprovalDetailPresenter : IBaseListPresenter {
        fun clickPicItem(picPath: String)
        fun clickReject()
        fun clickAccept()
        /**
         * The reason and approvalId parameters are both plain strings, so passing them in the
         * wrong order compiles without error.
         */
        fun ensureReject(reason: String, approvalId: String)
        fun ensureAccept(reason: String, approvalId: String)
        fun clickRead()
        fun clickAgain()
        fun revocationApproval()
        fun urgentApproval()
        /**
         * Both list setters take no arguments, so their data must come from state the presenter
         * already holds.
         */
        fun setReadListData()
        fun setUnReadListData()
    }

}
