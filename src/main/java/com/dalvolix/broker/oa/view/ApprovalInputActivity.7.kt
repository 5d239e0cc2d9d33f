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

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {
    private var typeTextView: TextView? = null
    private var staffDemotionItemView: View? = null
    private var specialRequestItemView: View? = null

    @SuppressLint("InflateParams")
    override fun initDemotionLayout(info: ApprovalDetailResult.Info16Bean?) {
        // With attachToRoot true, inflate returns the container llApprovalTypeContainer rather
        // than the inflated layout, so the stored view is the container and later lookups search
        // all of its children.
        staffDemotionItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_demotion, findViewById(R.id.llApprovalTypeContainer) as LinearLayout, true)
                .apply {
                    findViewById<LinearLayout>(R.id.llDemotionActuallyApplicant)?.run {
                        setMultipleClick(this) {
                            mPresenter?.clickSelectActualApplicant()
                        }
                    }
                    // The target views are looked up in the stored item view when clicked
                    findViewById<LinearLayout>(R.id.llDemotionSex)?.run {
                        setMultipleClick(this) {
                            showSexDialog(staffDemotionItemView?.findViewById(R.id.tvDemotionSex))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionEntryDate)?.run {
                        setMultipleClick(this) {
                            showCalendar(staffDemotionItemView?.findViewById(R.id.tvDemotionEntryDate))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionDate)?.run {
                        setMultipleClick(this) {
                            showCalendar(staffDemotionItemView?.findViewById(R.id.tvDemotionDate))
                        }
                    }
                    findViewById<LinearLayout>(R.id.llDemotionTransDepartment)?.run {
                        setMultipleClick(this) {
                            showNoFollowDialog(staffDemotionItemView?.findViewById(R.id.tvDemotionTransDepartment))
                        }
                    }
                }

        // A null info still leaves the section inflated and clickable; the fields keep the
        // layout's own values.
        info?.run {
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionActuallyApplicant)?.text = applyUserName
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionSex)?.text = text1
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionEntryDate)?.text = startTime
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionDate)?.text = endTime
            // Edit fields use setText because Kotlin exposes an EditText's text property as
            // Editable, so a plain String cannot be assigned to it.
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionWorkDepartment)?.setText(text2)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNowJob)?.setText(text3)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionJob)?.setText(text4)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionReason)?.setText(content)
            staffDemotionItemView?.findViewById<TextView>(R.id.tvDemotionTransDepartment)?.text = text5
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionNewDepartment)?.setText(text6)
            staffDemotionItemView?.findViewById<AppCompatEditText>(R.id.etDemotionImpression)?.setText(text7)
        }
    }

    @SuppressLint("InflateParams")
    override fun initSpecialRequestLayout(info: ApprovalDetailResult.Info17Bean?) {
        // As with the demotion section, the stored view is the shared container, not the inflated
        // special-request layout.
        specialRequestItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_special_request, findViewById(R.id.llApprovalTypeContainer) as LinearLayout, true)
                .apply {
                    findViewById<LinearLayout>(R.id.llRequestPerson)?.run {
                        setMultipleClick(this) {
                            mPresenter?.clickSelectActualApplicant()
                        }
                    }
                    findViewById<LinearLayout>(R.id.llRequestLevel)?.run {
                        setMultipleClick(this) {
                            // The level field is stored before the presenter call, so anything
                            // that reads typeTextView afterwards finds this field.
                            typeTextView = specialRequestItemView?.findViewById(R.id.tvRequestLevel)
                            // Passes 17, the same number as the Info17Bean this section is filled
                            // from.
                            mPresenter?.clickHandleType(17)
                        }
                    }
                    findViewById<LinearLayout>(R.id.llRequestDate)?.run {
                        setMultipleClick(this) {
                            // The date field is looked up on click through the stored view, which
                            // has already been assigned by the time any click arrives.
                            showCalendar(specialRequestItemView?.findViewById(R.id.tvRequestDate))
                        }
                    }
                }

        info?.run {
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestPeople)?.text = applyUserName
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestLevel)?.text = typeName
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestDepartment)?.setText(text2)
            specialRequestItemView?.findViewById<TextView>(R.id.tvRequestDate)?.text = startTime
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestReason)?.setText(content)
            specialRequestItemView?.findViewById<AppCompatEditText>(R.id.etRequestContent)?.setText(text1)
        }
    }
}
