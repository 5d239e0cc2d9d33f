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

    private var useTheCarItemView: View? = null
    private var leaveOfficeItemView: View? = null

    /**
     * This is the text view that should receive the picked type. It is null until the leave-office
     * type row is first clicked.
     */
    private var typeTextView: TextView? = null

    /**
     * 用车申请详情
     */
    @SuppressLint("InflateParams")
    override fun initUseTheCarLayout(info: ApprovalDetailResult.Info11Bean?) {
        // With attachToRoot true, inflate returns llApprovalTypeContainer rather than the included
        // layout. So this field holds the container, and later lookups search every section added
        // to it. Each call appends one more copy.
        useTheCarItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_use_the_car, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // 用车开始时间选择点击事件
        useTheCarItemView?.findViewById<LinearLayout>(R.id.llUseTheCarStartTime)?.setMultipleClick {
            // 开始时间选择
            showCalendar(useTheCarItemView?.findViewById(R.id.tvUseTheCarStartTime))
        }

        // 用车结束时间选择点击事件
        useTheCarItemView?.findViewById<LinearLayout>(R.id.llUseTheCarFinishTime)?.setMultipleClick {
            // 结束时间选择
            showCalendar(useTheCarItemView?.findViewById(R.id.tvUseTheCarFinishTime))
        }

        // When info is null, the fields stay empty, but the date pickers above are still wired, so
        // the form remains editable.
        info?.apply {
            // 目的地
            useTheCarItemView?.findViewById<AppCompatEditText>(R.id.etTransportDestination)?.setText(place)
            // 用车开始时间
            useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarStartTime)?.text = startTime
            // 用车结束时间
            useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarFinishTime)?.text = endTime
            // 用车事由
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(content)
        }
    }

    /**
     * 离职申请详情
     */
    @SuppressLint("InflateParams")
    override fun initLeaveOfficeLayout(info: ApprovalDetailResult.Info12Bean?) {
        leaveOfficeItemView = LayoutInflater.from(mContext).inflate(R.layout.include_approval_leave_office, findViewById<LinearLayout>(R.id.llApprovalTypeContainer), true)

        // 类型点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llLeaveOfficeType)?.setMultipleClick {
            // 类型选择
            typeTextView = leaveOfficeItemView?.findViewById(R.id.tvLeaveOfficeType)
            // typeTextView is set before asking the presenter, so it already points at
            // tvLeaveOfficeType when the type choice is handled.
            mPresenter.clickHandleType(12)
        }

        // 实际申请人点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llActuallyApplicant)?.setMultipleClick {
            // 实际申请人选择
            mPresenter.clickSelectActualApplicant()
        }

        // 入职日期点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llDateOfEntry)?.setMultipleClick {
            // 入职日期
            showCalendar(leaveOfficeItemView?.findViewById(R.id.tvDateOfEntry))
        }

        // 离职日期点击事件
        leaveOfficeItemView?.findViewById<LinearLayout>(R.id.llLastWorkingDay)?.setMultipleClick {
            // 离职日期
            showCalendar(leaveOfficeItemView?.findViewById(R.id.tvLastWorkingDay))
        }

        // The reason is looked up on the activity, not on leaveOfficeItemView, so etReason is
        // shared by every approval type.
        info?.apply {
            // 类型
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvLeaveOfficeType)?.text = typeName
            // 实际申请人
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvActuallyApplicant)?.text = applyUserName
            // 入职日期
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvDateOfEntry)?.text = startTime
            // 离职日期
            leaveOfficeItemView?.findViewById<TextView>(R.id.tvLastWorkingDay)?.text = endTime
            // 离职理由
            findViewById<AppCompatEditText>(R.id.etReason)?.setText(content)
        }
    }

}
