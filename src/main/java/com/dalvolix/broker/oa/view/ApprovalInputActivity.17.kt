package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.ConsultingFees
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.ConsultingFeeDialog

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView: View? = null
    // 户型下拉框适配器
    private var houseTypeAdapter: LabelAdapter? = null
    override fun addOwnersItem(reportCustomer: ReportCustomer) {
        val vg = initOwnersItemLayout()
        vg.setMultipleClick {
            mPresenter?.clickOwners(it.tag as Int, reportCustomer)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.addView(vg)
        // The tag is set after addView, so it holds this row's 1-based position (the first row
        // gets 1). Clicks read it later, so the order here only matters for the count.
        vg.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount
        val tvName = vg.findViewById<TextView>(R.id.tvAchievementTitle)
        tvName.text = "${reportCustomer.userName}"

        // 删除
        vg.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            // This clears every owner row, not just the one tapped. Only the presenter is told
            // which customer went.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.removeAllViews()
            mPresenter.deleteOwners(reportCustomer)
        }
    }
    override fun showConsultingFeesDialog(index: Int, consultingFees: ConsultingFees?) {
        clearAllFocus()
        ConsultingFeeDialog.getInstance(index, consultingFees).setOnDialogClickListener(object : ConsultingFeeDialog.OnDialogClickListener {
            override fun onEnsureClick(position: Int,consultingFees: ConsultingFees?) {
                mPresenter?.addConsultingFees(position, consultingFees)
            }
        }).show(supportFragmentManager, "ConsultingFeeDialog")
    }
    /**
     * 初始化咨询费分单的item View
     */
    private fun initConsultingFeesItemLayout(): View {
        val inflater = LayoutInflater.from(mContext)
        return inflater.inflate(R.layout.item_consulting_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee), false)
    }
    override fun modifyConsultingFeesItem(index: Int, consultingFees: ConsultingFees) {
        // This throws if the deal report view has not been set yet.
        val lIndex = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount ?: throw  NullPointerException()
        // A row is appended only when index is past the current row count. For example, with 3
        // rows index 4 appends and index 2 changes nothing here.
        if (lIndex < index) {
            addConsultingFeesItem(consultingFees)
        }
    }
    override fun notifiConsultingFeesItem(index: Int, consultingFees: ConsultingFees) {
        val lIndex = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount ?: throw  NullPointerException()
        // Here index is used as a 0-based child position. With 2 rows, index 2 returns without
        // touching any view.
        if (lIndex <= index) {
            return
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)!!.getChildAt(index).findViewById<TextView>(R.id.tvName)
                .apply {
                    text = "${consultingFees.userName}"
                }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)!!.getChildAt(index).findViewById<TextView>(R.id.tvFee)
                .apply {
                    text = "${consultingFees.fee}元"
                }
    }

    override fun addConsultingFeesItem(consultingFees: ConsultingFees) {
        val vg = initConsultingFeesItemLayout()
        vg.setMultipleClick {
            mPresenter?.clickConsultingFees(it.tag as Int, consultingFees)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.addView(vg)
        vg.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.childCount
        val tvUserName = vg.findViewById<TextView>(R.id.tvName)
        tvUserName.text = "${consultingFees.userName}"
        val tvFee = vg.findViewById<TextView>(R.id.tvFee)
        tvFee.text = "${consultingFees.fee}元"
        // 删除
        vg.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            // As with owners, this removes all fee rows at once.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llConsultingFee)?.removeAllViews()
            mPresenter.deleteConsultingFees(consultingFees)
        }

        // 金额统计
        if (houseTypeAdapter == null) return
        if (houseTypeAdapter!!.selectLabel.name.contains("新")
                && !houseTypeAdapter!!.selectLabel.name.contains("乐房")
        ) {
            // An empty field counts as 0. Non-numeric text makes toFloat throw
            // NumberFormatException.
            var actualCommission = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0f
            else ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text}"
                    .toFloat())
            // 总佣金
            val commission8 = (getCommission8()?.takeIf { it.isNotEmpty() }?.toFloat()
                    ?: 0f)
            var totalActualCommission = commission8
            var houseRAC = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.let {
                if (it.isEmpty())
                    0f
                else
                    ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text}"
                            .toFloat())
            }!!
            for (bean in mPresenter.consultingFeesList) {
                totalActualCommission -= (bean.fee.toFloat())
            }
            // The cap is 3% of the closing price. With a price of 1,000,000 the cap is 30,000. If
            // commission 25,000 minus fees 2,000 leaves 23,000, a cash prize of 10,000 gives
            // 30,000 (capped), and 5,000 gives 28,000.
            val maxActualCommission: Float = houseRAC * 0.03f
            // When the remainder before the prize already exceeds the cap, it is shown unchanged.
            if (!(totalActualCommission > maxActualCommission)) {
                if (totalActualCommission + actualCommission > maxActualCommission) totalActualCommission = maxActualCommission
                else {
                    totalActualCommission = commission8 + actualCommission
                    for (bean in mPresenter.consultingFeesList) {
                        totalActualCommission -= (bean.fee.toFloat())
                    }
                }
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$totalActualCommission"
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {
            var settlementAmount = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).let {
                if (it.isEmpty())
                    0f
                else
                    ("${dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text}".toFloat())
            }
            for (bean in mPresenter.channelItemList) {
                settlementAmount -= bean.amount.toFloat()
            }
            for (bean in mPresenter.projectListList) {
                settlementAmount -= bean.amount.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$settlementAmount"
        } else {
            // For non-new types, only consulting fees are taken off the total actual commission.
            var totalActualCommission = dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).let {
                if (it.isEmpty()) {
                    0f
                } else {
                    ("${dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text}"
                            .toFloat())
                }
            }
            for (bean in mPresenter.consultingFeesList) {
                totalActualCommission -= bean.fee.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "$totalActualCommission"
        }
        // Both split lists are passed back to the presenter numbered from 1, so they follow the
        // new total.
        var i = 0
        for (bean in mPresenter.achievementList) {
            mPresenter?.addAchievementSplit(++i, bean)
        }
        var j = 0
        for (bean in mPresenter.achievementFunList) {
            mPresenter?.addAchievementFunSplit(++j, bean)
        }
    }
}
