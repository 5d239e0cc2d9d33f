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

// Fills in the change-department and staff-promotion form sections: inflates each section into the
// approval container, wires its click handlers, and populates its fields from the detail data.
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
    IApprovalInputContract.IApprovalInputView {

    private var changeDepartmentItemView: View ? = null
    private var staffPromotionItemView: View ? = null

    @SuppressLint("InflateParams")
    override fun initChangeDepartmentLayout(info: ApprovalDetailResult.Info14Bean?) {
            // With attachToRoot true, inflate returns the container itself, not the section's
            // root, so the lookups below search every section in the container and IDs must stay
            // unique across them.
            changeDepartmentItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_change_department, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDepartmentActuallyApplicant)?.setMultipleClick {
                mPresenter.clickSelectActualApplicant()
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDepartmentSex)?.setMultipleClick {
                // The target TextView is looked up when clicked and passed on, so the dialog's
                // choice is shown in this section's sex field.
                showSexDialog(changeDepartmentItemView?.findViewById(R.id.tvChangeDepartmentSex))
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llChangeDate)?.setMultipleClick {
                showCalendar(changeDepartmentItemView?.findViewById(R.id.tvChangeDate))
            }

            changeDepartmentItemView?.findViewById<LinearLayout>(R.id.llTransDepartment)?.setMultipleClick {
                showNoFollowDialog(changeDepartmentItemView?.findViewById(R.id.tvTransDepartment))
            }

            // With null info, the section is still added and clickable, and its fields keep their
            // layout defaults.
            info?.let {
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentActuallyApplicant)?.text =
                    it.applyUserName
                // Generic slots map per section: here text5 is sex and text3 the transfer choice,
                // unlike the promotion section.
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDepartmentSex)?.text = it.text5
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etOldDepartment)?.setText(it.text1)
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etNewDepartment)?.setText(it.text2)
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvChangeDate)?.text = it.startTime
                changeDepartmentItemView?.findViewById<TextView>(R.id.tvTransDepartment)?.text = it.text3
                // The reason field is found from the activity's whole layout rather than from this
                // section.
                findViewById<AppCompatEditText>(R.id.etReason)?.setText(it.content)
                changeDepartmentItemView?.findViewById<AppCompatEditText>(R.id.etHandOver)?.setText(it.text4)
            }

    }

    @SuppressLint("InflateParams")
    override fun initPromotionLayout(info: ApprovalDetailResult.Info15Bean?) {
            // As above, this holds the whole container, and each call appends another promotion
            // section.
            staffPromotionItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.include_approval_promotion, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionActuallyApplicant)?.setMultipleClick {
                mPresenter?.clickSelectActualApplicant()
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionSex)?.setMultipleClick {
                showSexDialog(staffPromotionItemView?.findViewById(R.id.tvPromotionSex))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llEntryDate)?.setMultipleClick {
                showCalendar(staffPromotionItemView?.findViewById(R.id.tvEntryDate))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionDate)?.setMultipleClick {
                showCalendar(staffPromotionItemView?.findViewById(R.id.tvPromotionDate))
            }

            staffPromotionItemView?.findViewById<LinearLayout>(R.id.llPromotionTransDepartment)?.setMultipleClick {
                showNoFollowDialog(staffPromotionItemView?.findViewById(R.id.tvPromotionTransDepartment))
            }

            info?.let {
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionActuallyApplicant)?.text =
                    it.applyUserName
                // In this section text1 is sex and text5 the transfer choice, and endTime fills
                // the promotion date while startTime fills the entry date.
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionSex)?.text = it.text1
                staffPromotionItemView?.findViewById<TextView>(R.id.tvEntryDate)?.text = it.startTime
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionDate)?.text = it.endTime
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etWorkDepartment)?.setText(it.text2)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etNowJob)?.setText(it.text3)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionJob)?.setText(it.text4)
                staffPromotionItemView?.findViewById<TextView>(R.id.tvPromotionTransDepartment)?.text = it.text5
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionNewDepartment)?.setText(it.text6)
                staffPromotionItemView?.findViewById<AppCompatEditText>(R.id.etPromotionImpression)?.setText(it.content)
            }
    }

}
