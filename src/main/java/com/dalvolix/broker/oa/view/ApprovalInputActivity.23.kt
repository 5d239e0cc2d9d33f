package com.dalvolix.broker.oa.view

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
        IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView: View? = null
    private var houseTypeAdapter: LabelAdapter? = null


    /**
     * 设置审核类型列表
     */
    override fun setExamineTypeDatas(list: List<ApprovalHandleType>, type: Int) {
        // If the item view is null, no adapter is created and typeRecycler keeps its previous
        // adapter.
        dealReportItemView?.let {
            // Every view is set from the label name alone, and each branch sets both the shown and
            // the hidden state. Switching labels therefore fully resets the form. Because the
            // callback dereferences dealReportItemView with !!, that view must stay non-null while
            // labels can be picked.
            houseTypeAdapter = LabelAdapter(
                list,
                type
            ) { label ->
                //新房 租 二手房 - 交易交案信息
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouseNum).visibility =
                        if (label.name.contains("新")) View.GONE else View.VISIBLE
                // A rental label hides the sales order and shows the rent slip instead. Exactly
                // one of the two rows is visible.
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llSalesOrder).visibility =
                        if (label.name.contains("租")) View.GONE else View.VISIBLE
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llRentSlip).visibility =
                        if (label.name.contains("租")) View.VISIBLE else View.GONE
                dealReportItemView!!.findViewById<ConstraintLayout>(R.id.llPurchasePurpose).visibility =
                        if (label.name.contains("租")) View.GONE else View.VISIBLE
                // Labels containing "租" or "二手房" are labelled as a contract number. All other
                // labels, including new-house ones, use the subscription number.
                dealReportItemView!!.findViewById<TextView>(R.id.tvContract).text =
                        if (label.name.contains("租") || label.name.contains("二手房")) "合同编号" else "认购书编号"

                //佣金返佣信息
                if (label.name.contains("新")) {
                    //新房
                    dealReportItemView!!.findViewById<TextView>(R.id.tvCommissionTitle).text = "认购书"
                    // A new house uses the deposit receipt and report confirmation titles. The
                    // second-hand and rental titles are set in the else branch, so both branches
                    // must keep the same set of views.
                    dealReportItemView!!.findViewById<TextView>(R.id.tvContractOriginTitle).text = "定金收据"
                    dealReportItemView!!.findViewById<TextView>(R.id.tvLetterGuaranteeTitle).text =
                        "报备确认书"
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llFacilities).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouse).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersIdCard).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView2).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llDealTransferVoucher).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView1).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView2).visibility =
                        View.GONE
                    // Only new-house labels show llNewTotalActualCommission. The other branch
                    // shows the total, client and owner actual commission rows in its place.
                    dealReportItemView!!.findViewById<View>(R.id.llNewTotalActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llNewTotalActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llTotalActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llTotalActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llClientsActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llClientsActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwner).visibility =
                        View.GONE
                } else {
                    //二手房、租
                    dealReportItemView!!.findViewById<TextView>(R.id.tvCommissionTitle).text =
                        "佣金支付承诺书原件及收款收据"
                    dealReportItemView!!.findViewById<TextView>(R.id.tvContractOriginTitle).text =
                        "收款证明原件（佣金收款收据）"
                    dealReportItemView!!.findViewById<TextView>(R.id.tvLetterGuaranteeTitle).text =
                        "保证函原件"
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llFacilities).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llFacilitiesView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llHouse).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llHouseView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersIdCard).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersIdCardView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llDealTransferVoucher).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView1).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llDealTransferVoucherView2).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llNewTotalActualCommissionView).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llNewTotalActualCommission).visibility =
                        View.GONE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llTotalActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llTotalActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llClientsActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llClientsActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwnersActualCommission).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<View>(R.id.llOwnersActualCommissionView).visibility =
                        View.VISIBLE
                    dealReportItemView!!.findViewById<LinearLayout>(R.id.llOwner).visibility =
                        View.VISIBLE
                }

                // The credit card row and its two dividers appear only when the name contains both
                // "新" and "乐房".
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llCreditCard).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<View>(R.id.llCreditCardView1).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<View>(R.id.llCreditCardView2).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //返现奖励
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility =
                        when {
                            // The "乐房" case must be checked before the plain "新" case, because a
                            // "新" label containing "乐房" would otherwise show the cashback row.
                            label.name.contains("新") && label.name.contains("乐房") -> View.GONE
                            label.name.contains("新") -> View.VISIBLE
                            else -> View.GONE
                        }
                // These rows copy llCashPrize's visibility, so they must stay after its assignment
                // above.
                dealReportItemView!!.findViewById<View>(R.id.llCashPrizeView).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llTeamMall).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                dealReportItemView!!.findViewById<View>(R.id.llTeamMallView).visibility =
                        dealReportItemView!!.findViewById<LinearLayout>(R.id.llCashPrize).visibility
                //乐房不显示咨询费及客源来源
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutConsultingFee).visibility =
                        if (label.name.contains("乐房")) View.GONE else View.VISIBLE
                // Any label containing "乐房" hides the consulting fee and customer source rows,
                // whatever its house type.
                dealReportItemView!!.findViewById<ConstraintLayout>(R.id.llCustomerSource).visibility =
                        if (label.name.contains("乐房")) View.GONE else View.VISIBLE
                //乐房项目渠道
                dealReportItemView!!.findViewById<LinearLayout>(R.id.llProjectChannel).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //业绩来源拆分
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutAchievementFunSplit).visibility =
                        if (label.name.contains("新")) View.VISIBLE else View.GONE
                // The two achievement split layouts are mutually exclusive: new-house labels use
                // layoutAchievementFunSplit, and all others use layoutAchievementSplit.
                dealReportItemView!!.findViewById<LinearLayout>(R.id.layoutAchievementSplit).visibility =
                        if (label.name.contains("新")) View.GONE else View.VISIBLE
                //显示必填项样式
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustCommission).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                // The required-field markers follow the same rule as the credit card row: shown
                // only for "新" together with "乐房".
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustContractOrigin).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustLetterGuarantee).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                dealReportItemView!!.findViewById<TextView>(R.id.tvMustClientsIdCard).visibility =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) View.VISIBLE else View.GONE else View.GONE
                //业绩标题修改
                dealReportItemView!!.findViewById<TextView>(R.id.tvTotalPerformanceTitle).text =
                        if (label.name.contains("新")) if (label.name.contains("乐房")) "乐房总业绩" else "总业绩" else "总业绩"
                // The total performance has three branches: a new house without "乐房", a new house
                // with "乐房", and everything else.
                if (label.name.contains("新") && !label.name.contains("乐房")) {
                    //新房
                    //    返现
                    val commissionTemp = if (dealReportItemView?.findViewById<AppCompatEditText>(
                            R.id.etCashPrize
                        )!!.isEmpty()
                    ) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
                    //    报备确认书佣金
                    val confirmationCommission =
                        if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()

                    //    成交总价
                    val totalPrice =
                        if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()

                    //    减去咨询费
                    var expectedCommission = confirmationCommission
                    // Fees are subtracted without a floor, so the result can go negative when fees
                    // exceed the commission.
                    mPresenter.consultingFeesList.forEach {
                        expectedCommission -= it.fee.toFloat()
                    }

                    //    成交总价*3%
                    val divideRateWithTotalPrice = totalPrice * 0.03f
                    // The 3% cap applies only when the commission after consulting fees is not
                    // already above 3% of the closing price. When it is above, it is kept as it is
                    // and the cashback is not added. For example, a closing price of 1,000,000
                    // gives a cap of 30,000, and a commission of 32,000 with 1,000 in fees stays
                    // at 31,000.
                    if (!(expectedCommission > divideRateWithTotalPrice)) {
                        //    加上返现后超出成交总价*3%，则取成交总价*3%
                        val splitCommission = expectedCommission + commissionTemp
                        // Adding the cashback caps the result at 3% of the closing price. For
                        // example, a commission of 25,000, fees of 1,000 and cashback of 8,000
                        // give 32,000, which is cut to 30,000. With cashback of 2,000 the total is
                        // 26,000, which is kept.
                        if (splitCommission > divideRateWithTotalPrice) {
                            expectedCommission = divideRateWithTotalPrice
                        } else {
                            // This gives the same figure as splitCommission: the commission plus
                            // the cashback, minus every consulting fee.
                            expectedCommission = confirmationCommission + commissionTemp
                            mPresenter.consultingFeesList.forEach {
                                expectedCommission -= it.fee.toFloat()
                            }
                        }
                    }
                    // Float.toString writes the value with a decimal part, so 26000 is shown as
                    // "26000.0".
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        expectedCommission.toString()
                } else if (label.name.contains("新")) {//乐房
                    // For "乐房" new-house labels, channel fees and project costs are subtracted
                    // from getCommission8() instead of consulting fees. A null or empty value
                    // counts as 0.
                    var commission =  if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()
                    //    渠道费
                    mPresenter.channelItemList.forEach {
                        commission -= it.amount.toFloat()
                    }
                    //    费用
                    mPresenter.projectListList.forEach {
                        commission -= it.amount.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        commission.toString()
                } else {
                    // Labels without "新" start from getCommission6() and subtract only consulting
                    // fees.
                    var commission =  if (getCommission6().isNullOrEmpty()) 0f else getCommission6().toFloat()
                    mPresenter.consultingFeesList.forEach {
                        commission -= it.fee.toFloat()
                    }
                    dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text =
                        commission.toString()
                }

                // Both split lists are passed back to the presenter with 1-based positions after
                // every label change.
                mPresenter.achievementList.forEachIndexed { index, achievementSplit ->
                    mPresenter?.addAchievementSplit(index + 1, achievementSplit)
                }
                mPresenter.achievementFunList.forEachIndexed { index, achievementSplit ->
                    mPresenter?.addAchievementFunSplit(index + 1, achievementSplit)
                }

            }
            dealReportItemView?.findViewById<RecyclerView>(R.id.typeRecycler)?.adapter =
                houseTypeAdapter
        }
    }
}
