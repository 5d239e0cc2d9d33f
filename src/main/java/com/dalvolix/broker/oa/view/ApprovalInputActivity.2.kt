package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.widget.wheel.CalendarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ReportSingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView: View? = null
    internal var leaveItemView: View? = null
    internal var businessTripItemView: View? = null
    internal var goOutItemView: View? = null
    internal var overtimeItemView: View? = null

    private var estateAdapter: ReportSingleSelectAdapter? = null
    private var estateDialog: SelectSingleDialog? = null
    private var ownersAdapter: ReportSingleSelectAdapter? = null
    private var ownersDialog: SelectSingleDialog? = null

    private var typeTextView: TextView? = null

    private fun showHouseType() {
        // The adapter is built only on the first call, so the first item is preselected once and
        // later calls reuse it with whatever selection was made. estateDialog must already be
        // assigned, or the !! calls throw.
        if (null == estateAdapter) {
            estateAdapter = ReportSingleSelectAdapter(this, mPresenter.propertyTypeData) { tag ->
                if (null != dealReportItemView) {
                    val tvPropertyType = dealReportItemView!!.findViewById<TextView>(R.id.tvPropertyType)
                    tvPropertyType?.text = tag
                }
                estateDialog!!.dismiss()
            }
            estateAdapter!!.setSelectData(estateAdapter!!.getItem(0))
        }
        estateDialog!!.setAdapter("请选择物业类型", estateAdapter!!)
        estateDialog!!.show()
    }

    private fun showOwnersType() {
        // Same lazy build as the property type adapter: ownersDialog must already exist, and the
        // first item is preselected only on the first call.
        if (null == ownersAdapter) {
            ownersAdapter = ReportSingleSelectAdapter(this, mPresenter.ownersTypeData) { tag ->
                if (null != dealReportItemView) {
                    val tvOwnersSource = dealReportItemView!!.findViewById<TextView>(R.id.tvOwnersSource)
                    tvOwnersSource?.text = tag
                }
                ownersDialog!!.dismiss()
            }
            ownersAdapter!!.setSelectData(ownersAdapter!!.getItem(0))
        }
        ownersDialog!!.setAdapter("请选择业主来源", ownersAdapter!!)
        ownersDialog!!.show()
    }

    /**
     * Each call builds a new dialog, so unlike the property type and owner source pickers no
     * earlier choice is kept between openings.
     */
    private fun showSexDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("男", "女")
                .itemsCallback(SexCallback(textView))
                .show()
    }

    private fun showMarriageDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("未婚", "已婚", "其他")
                .itemsCallback(MarriageCallback(textView))
                .show()
    }

    private fun showRecruitSourceDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("网络招聘", "现场招聘", "亲友介绍", "招聘部招聘", "其他")
                .itemsCallback(RecruitSourceCallback(textView))
                .show()
    }

    private fun showNoFollowDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("是", "否")
                .itemsCallback(NoFollowCallback(textView))
                .show()
    }

    private fun showCollectionBankDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("中行", "建行", "农行", "微信", "支付宝")
                .itemsCallback(CollectionBankCallback(textView))
                .show()
    }

    private fun showCollectionPaymentTypeDialog(textView: TextView) {
        MaterialDialog.Builder(mContext)
                .items("现金", "刷卡", "转账", "存现金", "代收款转", "微信", "支付宝")
                .itemsCallback(CollectionPaymentTypeCallback(textView))
                .show()
    }

    @SuppressLint("InflateParams")
    override fun initLeaveLayout(info1Bean: ApprovalDetailResult.Info1Bean?) {
        val tvApprovalTips = findViewById<TextView>(R.id.tvApprovalTips)
        // Only the leave form shows this tip; the other forms leave its visibility unchanged.
        tvApprovalTips.visibility = View.VISIBLE

        val includeId = R.layout.include_approval_leave
        // With attachToRoot true, inflate returns the container rather than the included layout,
        // so leaveItemView is the shared container and its lookups also search any other layouts
        // inflated into it.
        leaveItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)
        val leaveType = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveType)
        leaveType?.setMultipleClick {
            // Set before clickHandleType so the chosen leave type has a target TextView; the field
            // keeps the last target until the next click reassigns it.
            typeTextView = leaveItemView?.findViewById(R.id.tvLeaveType)
            mPresenter.clickHandleType(1)
        }

        val llLeaveStartTime = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveStartTime)
        llLeaveStartTime?.setMultipleClick(LeaveStartTimeClick(this))

        val llLeaveFinishTime = leaveItemView?.findViewById<LinearLayout>(R.id.llLeaveFinishTime)
        llLeaveFinishTime?.setMultipleClick(LeaveFinishTimeClick(this))

        // With no detail the form keeps its inflated defaults; with one, it is filled in for
        // editing.
        if (info1Bean != null) {
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveType)?.text = info1Bean.typeName
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveStartTime)?.text = info1Bean.startTime
            leaveItemView?.findViewById<TextView>(R.id.tvLeaveFinishTime)?.text = info1Bean.endTime
            leaveItemView?.findViewById<AppCompatEditText>(R.id.etLeaveDuration)?.setText(info1Bean.duration)
            // etReason is looked up on the activity, not in leaveItemView, because every approval
            // type shares the same reason field.
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info1Bean.content)
        }
    }

    // Writes the interval into editText; returns false when it is not positive.
    internal fun calIntervalTime(startTime: String, startTimeTab: String, finishTime: String, finishTimeTab: String, editText: EditText?): Boolean {
        val timeInterval = CalendarUtil.getTimeInterval(startTime, startTimeTab, finishTime, finishTimeTab)
        // A zero interval also counts as failure, and then editText keeps its previous text. A
        // null editText still yields true when the interval is positive.
        return if (timeInterval <= 0) {
            false
        } else {
            editText?.setText(timeInterval.toString())
            true
        }
    }

    @SuppressLint("InflateParams")
    override fun initBusinessTripLayout(info2Bean: ApprovalDetailResult.Info2Bean?) {
        val includeId = R.layout.include_approval_business_trip
        // As with leave, this holds the container returned by inflate, not the business trip
        // layout alone.
        businessTripItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        val llBusinessTripStartTime = businessTripItemView?.findViewById<LinearLayout>(R.id.llBusinessTripStartTime)
        llBusinessTripStartTime?.setMultipleClick(BusinessTripStartTimeClick(this))

        val llBusinessTripFinishTime = businessTripItemView?.findViewById<LinearLayout>(R.id.llBusinessTripFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(BusinessTripFinishTimeClick(this))

        // Unlike leave, there is no type field here; only location, times, duration and the shared
        // reason are filled.
        if (info2Bean != null) {
            businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripLocation)?.setText(info2Bean.place)
            businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripStartTime)?.text = info2Bean.startTime
            businessTripItemView?.findViewById<TextView>(R.id.tvBusinessTripFinishTime)?.text = info2Bean.endTime
            businessTripItemView?.findViewById<AppCompatEditText>(R.id.etBusinessTripDuration)?.setText(info2Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info2Bean.content)
        }
    }

    @SuppressLint("InflateParams")
    override fun initGoOutLayout(info3Bean: ApprovalDetailResult.Info3Bean?) {
        val includeId = R.layout.include_approval_go_out
        goOutItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // The variable names are reused from the business trip form, but these look up the go-out
        // rows.
        val llBusinessTripStartTime = goOutItemView?.findViewById<LinearLayout>(R.id.llGoOutStartTime)
        llBusinessTripStartTime?.setMultipleClick(GoOutStartTimeClick(this))

        val llBusinessTripFinishTime = goOutItemView?.findViewById<LinearLayout>(R.id.llGoOutFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(GoOutFinishTimeClick(this))
        if (info3Bean != null) {
            goOutItemView?.findViewById<TextView>(R.id.tvGoOutStartTime)?.text = info3Bean.startTime
            goOutItemView?.findViewById<TextView>(R.id.tvGoOutFinishTime)?.text = info3Bean.endTime
            goOutItemView?.findViewById<AppCompatEditText>(R.id.etGoOutDuration)?.setText(info3Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info3Bean.content)
        }
    }

    @SuppressLint("InflateParams")
    override fun initOvertimeLayout(info4Bean: ApprovalDetailResult.Info4Bean?) {
        val includeId = R.layout.include_approval_overtime
        overtimeItemView = LayoutInflater.from(mContext).inflate(includeId, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // These look up the overtime rows despite the business trip variable names.
        val llBusinessTripStartTime = overtimeItemView?.findViewById<LinearLayout>(R.id.llOvertimeStartTime)
        llBusinessTripStartTime?.setMultipleClick(OvertimeStartTimeClick(this))

        val llBusinessTripFinishTime = overtimeItemView?.findViewById<LinearLayout>(R.id.llOvertimeFinishTime)
        llBusinessTripFinishTime?.setMultipleClick(OvertimeFinishTimeClick(this))
        if (info4Bean != null) {
            overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeStartTime)?.text = info4Bean.startTime
            overtimeItemView?.findViewById<TextView>(R.id.tvOvertimeFinishTime)?.text = info4Bean.endTime
            overtimeItemView?.findViewById<AppCompatEditText>(R.id.etOvertimeDuration)?.setText(info4Bean.duration)
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(info4Bean.content)
        }
    }

}
