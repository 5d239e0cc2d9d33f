package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.ChannelDialog

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
        IApprovalInputContract.IApprovalInputView {
    private var dealReportItemView: View? = null
    private var houseTypeAdapter: LabelAdapter? = null

    override fun notiDelConsultingFees() {
        val selectHouseType = houseTypeAdapter?.selectLabel ?: return

        // Names containing "新" but not "乐房" use the capped-commission rule; other "新" names
        // subtract channel and project amounts; all remaining types subtract consulting fees only.
        if (selectHouseType.name.contains("新") && !selectHouseType.name.contains("乐房")) {
            // An empty field counts as 0; any other non-numeric text makes toFloat throw
            // NumberFormatException.
            val dealPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
            }

            val dealCommission = getCommission8()
            val commission = if (dealCommission.isNullOrEmpty()) {
                0f
            } else {
                dealCommission.toFloat()
            }

            val performance = dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.let {
                if (it.isEmpty()) 0f else it?.text.toString().toFloat()
            }

            var realCommission = commission
            mPresenter.consultingFeesList.forEach {
                realCommission -= it.fee.toFloat()
            }


            var decutePerFormance = 0f

            // Branch 1 result: if commission net of consulting fees exceeds 3% of performance, it
            // is kept whole. Otherwise it plus the cash prize is capped at that 3%, or used
            // uncapped when below it. E.g. performance 100000 gives a cap of 3000; net 4000 gives
            // 4000; net 2000 and prize 1500 give 3000; net 1000 and prize 1500 give 2500.
            when {
                (realCommission > performance * 0.03f) -> decutePerFormance = realCommission
                //预留 业绩 大于抽佣部分
                (realCommission + dealPrice) > performance * 0.03f -> decutePerFormance = performance * 0.03f
                else -> {
                    decutePerFormance = commission + dealPrice
                    mPresenter.consultingFeesList.forEach {
                        decutePerFormance -= it.fee.toFloat()
                    }
                }
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = decutePerFormance.toString()

        } else if (selectHouseType.name.contains("新")) {
            val dealPrice = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
            }

            var afterTaxIncome = dealPrice

            mPresenter.channelItemList.forEach {
                afterTaxIncome -= it.amount.toFloat()
            }

            mPresenter.projectListList.forEach {
                afterTaxIncome -= it.amount.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = afterTaxIncome.toString()
        } else {

            // Other house types read the total from a TextView rather than an input field.
            var dealPrice = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) {
                0f
            } else {
                dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
            }



            mPresenter.consultingFeesList.forEach {
                dealPrice -= it.fee.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = dealPrice.toString()


        }

        // Achievement splits are renumbered from 1 on every recalculation, in list order.
        var newAchievementIndex = 1
        mPresenter.achievementList.forEach {
            mPresenter?.addAchievementSplit(newAchievementIndex++, it)
        }

        var newAchievementFunIndex = 1
        mPresenter.achievementFunList.forEach {
            mPresenter?.addAchievementFunSplit(newAchievementFunIndex++, it)
        }
    }

    /**
     * 渠道分配
     */
    override fun showChannelDistributionDialog(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?) {
        clearAllFocus()
        ChannelDialog.getInstance(index, channelItemBean)
                .setOnDialogClickListener(object : ChannelDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean?) {
                        mPresenter?.addChannelDistribution(position, channelItemBean)
                    }
                })
                .show(supportFragmentManager, "ChanneDialog")
    }

    private fun initChanneItemLayout(): View {
        val inflater = LayoutInflater.from(mContext)
        // The container is passed only for layout params; attachToRoot is false, so the caller
        // must add the view itself.
        return inflater.inflate(R.layout.item_consulting_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution), false)
    }

    override fun modifyChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        val childCount = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!.childCount
        // A row is appended only when index is past the current row count; existing rows are left
        // for notifiChannelDistributionItem to update.
        if (childCount >= index) {
            return
        }
        addChannelDistributionItem(channelItemBean)
    }

    override fun notifiChannelDistributionItem(index: Int, channelItemBean: ApprovalDetailResult.Info19Bean.ChannelItemBean) {
        val childCount = dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!.childCount
        // Indexes at or beyond the row count are ignored, so getChildAt never returns null here.
        if (childCount <= index) {
            return
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!
                .getChildAt(index)
                .findViewById<TextView>(R.id.tvName).let {
                    it.text = channelItemBean.text1.toString()
                }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llChannelDistribution)!!
                .getChildAt(index)
                .findViewById<TextView>(R.id.tvFee).let {
                    it.text = channelItemBean.amount + "元"
                }

    }
}
