package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

/**
 * Screen for filling in an approval. Each init*Layout method appends one type-specific form into
 * llApprovalTypeContainer and, when given an existing entry, fills that form in.
 */
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>()
        , IApprovalInputContract.IApprovalInputView {

    /*************** 项目布局 ***************/
    private var reimbursementItemView: View? = null

    /*************** 通用布局 ***************/
    private var typeTextView: TextView? = null

    /*************** 《报销》布局 ***************/
    @SuppressLint("InflateParams")
    override fun initReimbursementLayout(info: ApprovalDetailResult.Info5Bean?) {
        // With attachToRoot set to true, inflate returns the container itself rather than the
        // included layout's root, so later lookups through this field search the whole container.
        // Field ids must therefore stay unique across any forms added to it.
        reimbursementItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_reimbursement, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        reimbursementItemView?.findViewById<LinearLayout>(R.id.llReimbursementType)?.setMultipleClick {
            // This records which type field was tapped before the presenter is asked, so
            // typeTextView points at the form clicked last. The field is shared by every form.
            typeTextView = reimbursementItemView?.findViewById(R.id.tvReimbursementType)
            // The argument is the same number as the Info5Bean this form reads. The procurement,
            // charge and seal forms pass 7, 8 and 10 in the same way.
            mPresenter.clickHandleType(5)
        }
        reimbursementItemView?.findViewById<LinearLayout>(R.id.llReimbursementDate)?.setMultipleClick {
            showCalendar(reimbursementItemView?.findViewById(R.id.tvReimbursementDate))
        }

        // A null info leaves the freshly inflated fields untouched, as for a new entry.
        info?.let {
            reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementType)?.text = it.typeName
            reimbursementItemView?.findViewById<AppCompatEditText>(R.id.etReimbursementAmount)?.setText(it.money)
            reimbursementItemView?.findViewById<TextView>(R.id.tvReimbursementDate)?.text = it.startTime
            // The reason field belongs to the activity layout rather than the included form, so it
            // is looked up on the activity. Every form writes its content there.
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《文件》布局 ***************/
    private var fileItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initFileLayout(info: ApprovalDetailResult.Info6Bean?) {
        fileItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_file, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        info?.let {
            fileItemView?.findViewById<AppCompatEditText>(R.id.etPurpose)?.setText(it.filePurposes)
            fileItemView?.findViewById<AppCompatEditText>(R.id.etFileName)?.setText(it.name)
            fileItemView?.findViewById<AppCompatEditText>(R.id.etFileAmount)?.setText(it.sum.toString())
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《采购》布局 ***************/
    private var procurementItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initProcurementLayout(info: ApprovalDetailResult.Info7Bean?) {
        procurementItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_procurement, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        procurementItemView?.findViewById<LinearLayout>(R.id.llProcurementType)?.setMultipleClick {
            typeTextView = procurementItemView?.findViewById(R.id.tvProcurementType)
            mPresenter.clickHandleType(7)
        }
        procurementItemView?.findViewById<LinearLayout>(R.id.llDeliveryDate)?.setMultipleClick {
            showCalendar(procurementItemView?.findViewById(R.id.tvDeliveryDate))
        }

        info?.let {
            procurementItemView?.findViewById<TextView>(R.id.tvProcurementType)?.text = it.typeName
            procurementItemView?.findViewById<TextView>(R.id.tvDeliveryDate)?.text = it.startTime
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementName)?.setText(it.name)
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementAmount)?.setText(it.sum.toString())
            procurementItemView?.findViewById<AppCompatEditText>(R.id.etProcurementPrice)?.setText(it.money)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《费用》布局 ***************/
    private var chargeItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initChargeLayout(info: ApprovalDetailResult.Info8Bean?) {
        chargeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_charge, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        chargeItemView?.findViewById<LinearLayout>(R.id.llChargeType)?.setMultipleClick {
            typeTextView = chargeItemView?.findViewById(R.id.tvChargeType)
            mPresenter.clickHandleType(8)
        }
        chargeItemView?.findViewById<LinearLayout>(R.id.llChargeDate)?.setMultipleClick {
            showCalendar(chargeItemView?.findViewById(R.id.tvChargeDate))
        }

        info?.let {
            chargeItemView?.findViewById<TextView>(R.id.tvChargeType)?.text = it.typeName
            chargeItemView?.findViewById<TextView>(R.id.tvChargeDate)?.text = it.startTime
            chargeItemView?.findViewById<AppCompatEditText>(R.id.etChargeTotal)?.setText(it.money)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《付款》布局 ***************/
    private var paymentItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initPaymentLayout(info: ApprovalDetailResult.Info9Bean?) {
        paymentItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_payment, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        // The payment form has no type picker, so it never sets typeTextView or calls
        // clickHandleType.
        paymentItemView?.findViewById<LinearLayout>(R.id.llPaymentDate)?.setMultipleClick {
            showCalendar(paymentItemView?.findViewById(R.id.tvPaymentDate))
        }

        info?.let {
            paymentItemView?.findViewById<AppCompatEditText>(R.id.etPaymentTotal)?.setText(it.money)
            paymentItemView?.findViewById<TextView>(R.id.tvPaymentDate)?.text = it.startTime
            paymentItemView?.findViewById<AppCompatEditText>(R.id.etPayer)?.setText(it.payer)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

    /*************** 《用章》布局 ***************/
    private var inChapterItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initInChapterLayout(info: ApprovalDetailResult.Info10Bean?) {
        inChapterItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_in_chapter, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        inChapterItemView?.findViewById<LinearLayout>(R.id.llInChapterType)?.setMultipleClick {
            typeTextView = inChapterItemView?.findViewById(R.id.tvInChapterType)
            mPresenter.clickHandleType(10)
        }
        inChapterItemView?.findViewById<LinearLayout>(R.id.llInChapterDate)?.setMultipleClick {
            showCalendar(inChapterItemView?.findViewById(R.id.tvInChapterDate))
        }

        info?.let {
            inChapterItemView?.findViewById<TextView>(R.id.tvInChapterType)?.text = it.typeName
            inChapterItemView?.findViewById<TextView>(R.id.tvInChapterDate)?.text = it.startTime
            inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterFileName)?.setText(it.name)
            inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterCount)?.setText(it.sum.toString())
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
        }
    }

}
