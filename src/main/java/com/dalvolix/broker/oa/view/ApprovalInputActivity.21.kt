package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

// Getters that read the text of the approval form sections from their item views.
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
    IApprovalInputContract.IApprovalInputView {

    /**
     * Each section getter reads from one of these item views. A getter whose view is still null
     * returns the four-letter string "null", not an empty string.
     */
    private var specialRequestItemView: View? = null
    private var dealReportItemView: View? = null
    private var ensureCollectionItemView: View? = null


    //入职申请表
    private var entryOfficeItemView: View? = null
    private var changeDepartmentItemView: View? = null
    private var staffPromotionItemView: View? = null
    private var staffDemotionItemView: View? = null
    /**
     * Kotlin's toString on a nullable value turns a null into "null". So if entryOfficeItemView is
     * null, or it has no etJoinCompanyTime child, this returns "null". Callers checking for an
     * unfilled field must test for that text as well as for emptiness.
     */
    override fun getEntryOfficeCount(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etJoinCompanyTime)?.text).toString()

    override fun getEntryOfficeOvertimeAccept(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeAccept)?.text).toString()

    override fun getEntryOfficeCurrentResidence(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etResidenceNow)?.text).toString()

    override fun getEntryOfficeHealth(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etHealthCondition)?.text).toString()

    override fun getEntryOfficeKithAndKin(): String = (entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etKithAndKin)?.text).toString()

    //部门调动单

    override fun getChangeDepartmentSex(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentSex)?.text).toString()

    /**
     * The type argument to findViewById is an unchecked cast. It must match the widget type in the
     * section's layout, or the getter throws ClassCastException instead of returning text. Fields
     * read as TextView here, such as the sex, date and transfer-department fields, have to stay
     * TextView or a subclass.
     */
    override fun getOldDepartmentJob(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etOldDepartment)?.text).toString()

    override fun getNewDepartmentJob(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etNewDepartment)?.text).toString()
    /**
     * The closing parenthesis sits after toString here, unlike the other getters. The result is
     * the same: a null view or child still yields "null", because toString is the nullable
     * extension and the safe-call chain does not skip it.
     */
    override fun getChangeDepartmentDate(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDate)?.text.toString())
    override fun getTransDepartment(): String = (changeDepartmentItemView?.findViewById<TextView>(R.id.tvTransDepartment)?.text.toString())
    override fun getChangeDepartmentReason(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etChangeReason)?.text).toString()
    override fun getChangeDepartmentSpecial(): String = (changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etHandOver)?.text).toString()

    //转正申请表
    override fun getPromotionSex(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionSex)?.text).toString()
    override fun getPromotionEntryDate(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvEntryDate)?.text).toString()
    override fun getPromotionDate(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionDate)?.text).toString()
    override fun getPromotionWorkDepartment(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etWorkDepartment)?.text).toString()
    override fun getPromotionNowJob(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etNowJob)?.text).toString()
    override fun getPromotionNewJob(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionJob)?.text).toString()
    override fun getPromotionTransDepartment(): String = (staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionTransDepartment)?.text).toString()
    override fun getPromotionNewDepartment(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionNewDepartment)?.text).toString()
    override fun getPromotionImpression(): String = (staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionImpression)?.text).toString()

    /**
     * The demotion getters read only staffDemotionItemView. Their ids are separate from the
     * promotion ids, so each section is looked up in its own view.
     */
    override fun getDemotionSex(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionSex)?.text).toString()
    override fun getDemotionEntryDate(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionEntryDate)?.text).toString()
    override fun getDemotionDate(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionDate)?.text).toString()
    override fun getDemotionWorkDepartment(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionWorkDepartment)?.text).toString()
    override fun getDemotionNowJob(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNowJob)?.text).toString()
    override fun getDemotionNewJob(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionJob)?.text).toString()
    override fun getDemotionReason(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionReason)?.text).toString()
    override fun getDemotionTransDepartment(): String = (staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionTransDepartment)?.text).toString()
    override fun getDemotionNewDepartment(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNewDepartment)?.text).toString()
    override fun getDemotionImpression(): String = (staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionImpression)?.text).toString()

    //特殊申请表
    override fun getRequestLevel(): String = (specialRequestItemView?.findViewById<TextView>(R.id.tvRequestLevel)?.text).toString()
    override fun getRequestDepartment(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestDepartment)?.text).toString()
    override fun getRequestDate(): String = (specialRequestItemView?.findViewById<TextView>(R.id.tvRequestDate)?.text).toString()
    override fun getRequestReason(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestReason)?.text).toString()
    override fun getRequestContent(): String = (specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestContent)?.text).toString()


    //代收代付申请表
    override fun getCollectionDepartment(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionDepartment)?.text).toString()
    override fun getCollectionDate(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionDate)?.text).toString()
    override fun getCollectionType(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionType)?.text).toString()
    /**
     * The value comes back as raw text, with no trimming or number parsing. An empty field gives
     * "", and a missing view gives "null".
     */
    override fun getCollectionNum(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etReceiptNum)?.text).toString()
    override fun getCollectionBank(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvCollectionBank)?.text).toString()
    override fun getCollectionBankLastNum(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etAdvanceBankLastDigit)?.text).toString()
    override fun getCollectionUserName(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etPaymentUserName)?.text).toString()
    override fun getCollectionWay(): String = (ensureCollectionItemView?.findViewById<TextView>(R.id.tvPaymentType)?.text).toString()
    override fun getCollectionContent(): String = (ensureCollectionItemView?.findViewById<AppCompatEditText>(R.id.etCollectionContent)?.text).toString()

    //成交上报申请表
    override fun getActualClinchDeal(): String = (dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.text).toString()
    // The deal id is kept in the view's content description
    override fun getActualClinchDealId(): String = (dealReportItemView?.findViewById<TextView>(R.id.tvActualClinchDeal)?.contentDescription).toString()

}
