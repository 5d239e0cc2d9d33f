package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

// Excerpt: this file shows part of ApprovalInputActivity. It covers adding a project
// split row to the deal report and recalculating the total performance figure.
// Members declared in other parts that this code uses:
//   private fun initProjectItemLayout(): View
//   fun getCommission8(): String
//   class LabelAdapter : BaseRecyclerAdapter<ApprovalHandleType>
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
        IApprovalInputContract.IApprovalInputView {
    private var dealReportItemView: View? = null
    private var houseTypeAdapter: LabelAdapter? = null



    @SuppressLint("SetTextI18n")
    override fun addProjectItem(achievementSplit: AchievementSplit) {
        val itemView = initProjectItemLayout()
        itemView.setMultipleClick {
            mPresenter?.clickProjectSplit(it.tag as Int, achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.addView(itemView)
        // The tag is set after addView, so it equals the new child count, a 1-based position (the
        // first row gets 1). The click handler reads it when clicked, so it sees this value.
        itemView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount
        itemView.findViewById<TextView>(R.id.tvAchievementTitle).text = achievementSplit.userName.toString()
        // The reason row is hidden when the reason is null or empty.
        itemView.findViewById<View>(R.id.llReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason
        itemView.findViewById<TextView>(R.id.tvAmount).text = "${achievementSplit.amount}元"
        itemView.findViewById<View>(R.id.ivFork).setMultipleClick {
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.removeAllViews()
            mPresenter.deleteProjectSplit(achievementSplit)
        }
        houseTypeAdapter?.let {
            when {
                (it.selectLabel.name.contains("新") && !it.selectLabel.name.contains("乐房")) -> {
                        // An empty field counts as 0. Non-numeric text makes toFloat throw
                        // NumberFormatException, and the !! throws if dealReportItemView is null.
                        val cashPrize = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                        //全程佣
                        val allCommission = if (getCommission8().isNullOrEmpty()) {
                            0f
                        } else {
                            getCommission8().toFloat()
                        }
                        //元成交价
                        val closingPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0f
                        else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
                        var totalActualCommission = allCommission
                        mPresenter.consultingFeesList.forEach { bean -> totalActualCommission -= bean.fee.toFloat() }
                        // Cap at 3% of the closing price only when the cash prize pushes the total over it
                        if (!(totalActualCommission > closingPrice * 0.03f)) {
                            // If the commission after fees already exceeds 3%, it keeps that value
                            // and the cash prize is not added. Example: closing price 1,000,000
                            // gives a cap of 30,000. Commission 25,000 minus fees 2,000 is 23,000.
                            // A prize of 5,000 gives 28,000. A prize of 10,000 would reach 33,000,
                            // so it is capped at 30,000 with no fee deduction.
                            if (totalActualCommission + cashPrize > closingPrice * 0.03f) {
                                totalActualCommission = closingPrice * 0.03f
                            } else {
                                totalActualCommission = allCommission + cashPrize
                                mPresenter.consultingFeesList.forEach { bean -> totalActualCommission -= bean.fee.toFloat() }
                            }
                        }
                        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = totalActualCommission.toString()
                }
                // This branch only catches labels containing both "新" and "乐房", because the
                // previous branch takes every other "新" label first. Keep the order.
                it.selectLabel.name.contains("新") -> {
                    var achievement = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) 0f
                    else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
                    // The entered commission, minus every channel amount and every project split
                    // amount, gives the total performance.
                    mPresenter.channelItemList.forEach { bean -> achievement -= bean.amount.toFloat() }
                    mPresenter.projectListList.forEach { bean -> achievement -= bean.amount.toFloat() }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = achievement.toString()
                }
                else -> {
                    var achievement = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) 0f
                    else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
                    mPresenter.consultingFeesList.forEach { bean -> achievement -= bean.fee.toFloat() }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = achievement.toString()
                }
            }
        }
    }


}
