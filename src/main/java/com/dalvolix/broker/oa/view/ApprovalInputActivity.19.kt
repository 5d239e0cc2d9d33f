package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView: View? = null
    private var houseTypeAdapter: LabelAdapter? = null

    /**
     * 添加渠道方
     */
    override fun addChannelDistributionItem(channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        val childView = initChanneItemLayout()
        childView.setMultipleClick {
            mPresenter?.clickChannelDistribution(it.tag as Int, channelItemBean)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.addView(childView)
        // The tag is set after addView, so it equals the new child count, which is this row's
        // 1-based position. The click handler above reads it when clicked.
        childView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.childCount
        childView.findViewById<TextView>(R.id.tvName).text = "${channelItemBean.text1}"
        childView.findViewById<TextView>(R.id.tvFee).text = "${channelItemBean.amount}元"
        childView.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            // This clears every channel row in the container, not only this one.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)?.removeAllViews()
            mPresenter.deleteChannelDistribution(channelItemBean)
        }
        // With no house type selected, the performance total and achievement splits are left
        // untouched.
        if (houseTypeAdapter == null) return
        var perAmount = 0f

        // Labels containing both "新" and "乐房" skip this branch and fall through to the next one.
        if (houseTypeAdapter!!.selectLabel.name.contains("新")
                && !houseTypeAdapter!!.selectLabel.name.contains("乐房")) {
            // An empty field counts as 0. Non-numeric text makes toFloat throw.
            val cashPrize = if (!dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) {
                "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text)}".toFloat()
            } else {
                0f
            }

            val commission8 = if (getCommission8().isNullOrEmpty()) {
                0f
            } else {
                getCommission8().toFloat()
            }

            val closingPrice = if (!dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) {
                "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text)}".toFloat()
            } else {
                0f
            }
            var amount = commission8
            mPresenter.consultingFeesList.forEach {
                amount -= it.fee.toFloat()
            }
            // The cash prize may only raise the performance up to 3% of the closing price
            perAmount = if (amount > closingPrice * 0.03f) {
                amount
            } else {
                if (amount + cashPrize > closingPrice * 0.03f) {
                    closingPrice * 0.03f
                } else {
                    // This equals amount + cashPrize, since the same fees are subtracted again.
                    var total = commission8 + cashPrize
                    mPresenter.consultingFeesList.forEach {
                        total -= it.fee.toFloat()
                    }
                    total
                }
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {
            // 新房
            if (!(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty())) {
                perAmount = "${(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text)}".toFloat()
            }

            mPresenter.channelItemList.forEach {
                perAmount -= it.amount.toFloat()
            }
            mPresenter.projectListList.forEach {
                perAmount -= it.amount.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        } else {

            // Labels without "新" take the total actual commission minus consulting fees.
            if (!(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty())) {
                perAmount = "${(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text)}".toFloat()
            }

            mPresenter.consultingFeesList.forEach {
                perAmount -= it.fee.toFloat()
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = "${perAmount}"
        }

        // Split rows are re-added with 1-based indexes after the total is updated.
        mPresenter.achievementList.forEachIndexed { index, info ->
            mPresenter?.addAchievementSplit(index + 1, info)
        }
        mPresenter.achievementFunList.forEachIndexed { index, info ->
            mPresenter?.addAchievementFunSplit(index + 1, info)
        }
    }

}
