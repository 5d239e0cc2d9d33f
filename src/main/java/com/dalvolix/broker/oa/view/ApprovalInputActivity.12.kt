package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.AchievementSplitKotinDialog

/**
 * Screen for entering one approval form. Each *ItemView field holds an inflated form section and
 * stays null when that section is not shown; every getter and setter below goes through these
 * fields with safe calls.
 */
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    /**
     * Unlike the getters, the meetings time is read from the view's contentDescription, not its
     * shown text.
     */
    private var leaveOfficeItemView: View? = null // 离职
    private var changeDepartmentItemView: View? = null // 调岗申请单
    private var staffPromotionItemView: View? = null // 升职申请单
    private var staffDemotionItemView: View? = null // 降职申请单
    private var specialRequestItemView: View? = null // 特殊申请
    private var meetingsItemView: View? = null
    private var leaveItemView: View? = null
    private var businessTripItemView: View? = null
    private var goOutItemView: View? = null
    private var overtimeItemView: View? = null
    private var reimbursementItemView: View? = null
    private var fileItemView: View? = null
    private var procurementItemView: View? = null
    private var paymentItemView: View? = null
    private var inChapterItemView: View? = null
    private var dealReportItemView: View? = null
    private var chargeItemView: View? = null

    /** 会议 */
    override fun getMeetingsTime(): String = meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsTime)?.contentDescription.toString()

    /**
     * Because a missing view yields null and Kotlin's toString() on null gives the text "null",
     * every getter here returns "null" rather than an empty string when its section or field is
     * absent.
     */
    override fun getMeetingsTitle(): String = meetingsItemView?.findViewById<AppCompatEditText>(R.id.etMeetingsTitle)?.text.toString()

    override fun getMeetingsFinishTime(): String = meetingsItemView?.findViewById<TextView>(R.id.tvMeetingsFinishTime)?.text.toString()

    /** 请假单 */
    override fun getLeaveStartTime(): String = leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text.toString()

    override fun getLeaveFinishTime(): String = leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text.toString()

    override fun getLeaveDuration(): String = leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration)?.text.toString()

    /** 出差申请单 */
    override fun getBusinessTripLocation(): String = businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripLocation)?.text.toString()

    override fun getBusinessTripStartTime(): String = businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text.toString()

    override fun getBusinessTripFinishTime(): String = businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text.toString()

    override fun getBusinessTripDuration(): String = businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration)?.text.toString()

    /** 外出申请单 */
    override fun getGoOutStartTime(): String = goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text.toString()

    override fun getGoOutFinishTime(): String = goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text.toString()

    override fun getGoOutDuration(): String = goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration)?.text.toString()

    /** 加班单 */
    override fun getOvertimeStartTime(): String = overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text.toString()

    override fun getOvertimeFinishTime(): String = overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text.toString()

    override fun getOvertimeDuration(): String = overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration)?.text.toString()

    /** 报销 */
    override fun getReimbursementType(): String = reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text.toString()

    /**
     * No-op when the reimbursement section is not inflated; the same applies to the other type
     * setters.
     */
    override fun setReimbursementType(type: String) {
        reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text = type
    }

    override fun getReimbursementAmount(): String = reimbursementItemView?.findViewById<AppCompatEditText>(R.id.etReimbursementAmount)?.text.toString()

    override fun getReimbursementDate(): String = reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementDate)?.text.toString()

    /** 文件复印/发函 */
    override fun getFilePurpose(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etPurpose)?.text.toString()

    override fun getFileName(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etFileName)?.text.toString()

    override fun getFileCount(): String = fileItemView?.findViewById<AppCompatEditText>(R.id.etFileAmount)?.text.toString()

    /** 采购单 */
    override fun getProcurementType(): String = procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text.toString()

    override fun setProcurementType(type: String) {
        procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text = type
    }

    override fun getProcurementDate(): String = procurementItemView?.findViewById<TextView>(R.id.tvDeliveryDate)?.text.toString()

    override fun getProcurementName(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementName)?.text.toString()

    override fun getProcurementCount(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementAmount)?.text.toString()

    override fun getProcurementPrice(): String = procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementPrice)?.text.toString()

    /** 收款确认单 */
    override fun getChargeType(): String = chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text.toString()

    override fun setChargeType(type: String) {
        chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text = type
    }

    override fun getChargeDate(): String = chargeItemView?.findViewById<TextView>(R.id.tvChargeDate)?.text.toString()

    override fun getChargeAmount(): String = chargeItemView?.findViewById<AppCompatEditText>(R.id.etChargeTotal)?.text.toString()

    /** 付款单*/
    override fun getPaymentAmount(): String = paymentItemView?.findViewById<AppCompatEditText>(R.id.etPaymentTotal)?.text.toString()

    override fun getPaymentDate(): String = paymentItemView?.findViewById<TextView>(R.id.tvPaymentDate)?.text.toString()

    override fun getPaymentPayer(): String = paymentItemView?.findViewById<AppCompatEditText>(R.id.etPayer)?.text.toString()

    /** 入章申请单 */
    override fun getInChapterType(): String = inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text.toString()

    override fun setInChapterType(type: String) {
        inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text = type
    }

    /**
     * One applicant name is pushed into every form that has such a field. Each form uses its own
     * view id, and sections that are not inflated are skipped.
     */
    override fun setActuallyApplicant(actuallyApplicant: String) {
        // 离职
        leaveOfficeItemView?.findViewById<TextView>(R.id.tvActuallyApplicant)?.text = actuallyApplicant
        // 调岗
        changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentActuallyApplicant)?.text = actuallyApplicant
        // 升职
        staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionActuallyApplicant)?.text = actuallyApplicant
        // 降职
        staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionActuallyApplicant)?.text = actuallyApplicant
        // 特殊申请
        specialRequestItemView?.findViewById<TextView>(R.id.tvRequestPeople)?.text = actuallyApplicant
        // 成交报备
        dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text = actuallyApplicant
    }

    override fun showAchievementSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: List<String>, achievementTypeSelectType: String) {
        // Focus is cleared before the dialog is shown.
        clearAllFocus()
        AchievementSplitKotinDialog.getInstance(index, achievementSplit, assignmentTypeTypeList, achievementTypeSelectType)
                .setOnDialogClickListener(object : AchievementSplitKotinDialog.OnDialogClickListener {
                    // The position comes back from the dialog, which was built with the same
                    // index, so the presenter can place the split at that slot.
                    override fun onEnsureClick(position: Int, achievementSplit: AchievementSplit?) {
                        mPresenter?.addAchievementSplit(position, achievementSplit)
                    }
                })
                .show(supportFragmentManager, "AchievementSplitKotinDialog")
    }

    /**
     * Inflated with the split container as parent only to get its layout params. attachToRoot is
     * false, so the caller must add the returned view itself.
     */
    private fun initAchievementSplitItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_achievement_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit), false)

    override fun modifyAchievementSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // Throws if the deal report section or its llAchievementSplit container is absent, unlike
        // the other accessors, which quietly skip.
        val achievementSplits = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit) ?: throw NullPointerException()
        // A row is appended only when index is larger than the current row count. With 2 rows,
        // index 3 appends a third row, while index 2 or lower returns with no change.
        if (achievementSplits.childCount >= index) {
            return
        } else {
            addAchievementItem(achievementSplit)
        }
    }

}
