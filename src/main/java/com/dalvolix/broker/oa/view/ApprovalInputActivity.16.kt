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
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.CustomerAddDialog
import com.dalvolix.broker.widget.OwnersAddDialog

class ApprovalInputActivity
    : BaseListActivity<ApprovalInputPresenter, PicAndDel>(),
        IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView : View? = null

    private var houseTypeAdapter: LabelAdapter? = null

    override fun notiDelProject() {
        // Without an adapter there is no selected label, so nothing is recalculated.
        if (houseTypeAdapter == null)
            return
        //总业绩
        var total = 0.0f
        // The branch depends only on the selected label's name: a name containing "新" but not
        // "乐房", a name containing "新", or any other name.
        if (houseTypeAdapter!!.selectLabel.name.contains("新") && !houseTypeAdapter!!.selectLabel.name.contains("乐房")) {
            // Non-empty field text must parse as a number, because toFloat throws on anything
            // else.
            var ivCashPrize = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!)) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()

            var othercommission = if (getCommission8().isNullOrEmpty()) 0f else getCommission8().toFloat()

            //成交总价
            var closingPrice = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!)) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat()
            var totalPerformance = othercommission
            mPresenter.consultingFeesList.forEach {
                totalPerformance -= it.fee.toFloat()
            }
            // The performance is capped at 3% of the closing price. For example, at a price of
            // 1,000,000 the cap is 30,000. A commission of 40,000 minus 5,000 in fees leaves
            // 35,000, which is kept as is. At 25,000 plus a cash prize of 10,000 the sum is capped
            // to 30,000. Otherwise the result is commission plus cash prize minus fees.
            totalPerformance = if (totalPerformance > 0.03f * closingPrice) {
                totalPerformance
            } else if ((totalPerformance + ivCashPrize) > 0.03f * closingPrice) {
                0.03f * closingPrice
            } else {
                var performance = othercommission + ivCashPrize
                mPresenter.consultingFeesList.forEach {
                    performance -= it.fee.toFloat()
                }
                performance
            }
            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = totalPerformance.toString()
        } else if (houseTypeAdapter!!.selectLabel.name.contains("新")) {

            total = if (isEmpty(dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission))) 0f else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()

            mPresenter.channelItemList.forEach { total -= it.amount.toFloat() }

            mPresenter.projectListList.forEach { total -= it.amount.toFloat() }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
        } else {
            // In this branch the total is read from a TextView, not an editable field.
            total = if (isEmpty(dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission))) 0f else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()

            mPresenter.consultingFeesList.forEach {
                total -= it.fee.toFloat()
            }

            dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = total.toString()
        }

        // The splits are re-added with 1-based positions after the total changes, so they follow
        // the new total.
        mPresenter.achievementList.forEachIndexed { index, achivementSplit ->
            mPresenter?.addAchievementSplit(index + 1, achivementSplit)
        }
        mPresenter.achievementFunList.forEachIndexed { index, achievementSplit ->
            mPresenter?.addAchievementFunSplit(index + 1, achievementSplit)
        }
    }

    override fun showReportCustomerDialog(index: Int, reportCustomer: ReportCustomer?, customerIdentityTypeList: List<String>, areaTypeList: List<String>, customerIdentitySelectType: String, areaSelectType: String) {
        clearAllFocus()
        CustomerAddDialog.getInstance(index, reportCustomer, customerIdentityTypeList, areaTypeList, customerIdentitySelectType, areaSelectType)
               .setOnDialogClickListener(object : CustomerAddDialog.OnDialogClickListener {
                   override fun onEnsureClick(position: Int, reportCustomer: ReportCustomer?) {
                       mPresenter?.addReportCustomer(position, reportCustomer)
                   }
               })
               .show(supportFragmentManager, "CustomerAddDialog")
    }

    // The parent is passed only to supply layout params. Attaching is false because
    // addReportCustomerItem adds the view itself.
    private fun initReportCustomerItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_owners_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer), false)

    override fun modifyReportCustomerItem(index: Int, reportCustomer: ReportCustomer) {
        // A row is appended only when index is greater than the current row count. Smaller indexes
        // refer to rows that already exist.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount!! >= index)
            return
        addReportCustomerItem(reportCustomer)
    }
    override fun notifiReportCustomerItem(index: Int, reportCustomer: ReportCustomer) {
        // Only an existing row (index below the row count) is updated in place. Any other index is
        // ignored.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount!! <= index)
            return
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = reportCustomer.userName.toString()
    }
    override fun addReportCustomerItem(reportCustomer: ReportCustomer) {
        //添加摊成员资view
        val inflate: View = initReportCustomerItemLayout()

        setMultipleClick(inflate) {
            mPresenter?.clickReportCustomer(it.tag as Int, reportCustomer)
        }

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.addView(inflate)
        // The tag is set after addView, so it equals the new child count, which is this row's
        // 1-based position. The click handler sends that value to the presenter.
        inflate.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.childCount

        val tvAchievementTitle = inflate.findViewById<TextView>(R.id.tvAchievementTitle)

        //摊成员
        tvAchievementTitle.text = reportCustomer.userName.toString()
        //删除view
        val ivFork: ImageView = inflate.findViewById(R.id.ivFork)
        setMultipleClick(ivFork) {
            // This clears every customer row, not only the one whose delete icon was tapped.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAddCustomer)?.removeAllViews()
            mPresenter.deleteReportCustomer(reportCustomer)
        }
    }
    override fun showOwnersDialog(index: Int, reportCustomer: ReportCustomer?,
                                  ownerIdentityTypeList: List<String>, areaTypeList: List<String>,
                                  ownerIdentitySelectType: String, areaSelectType: String) {

        clearAllFocus()
        OwnersAddDialog.getInstance(index, reportCustomer, ownerIdentityTypeList, areaTypeList, ownerIdentitySelectType, areaSelectType)
                .setOnDialogClickListener(object : OwnersAddDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, reportCustomer: ReportCustomer?) {
                        mPresenter?.addOwners(position, reportCustomer)
                    }

                })
                .show(supportFragmentManager, "OwnersAddDialog")
    }

    // This uses the same row layout as the customer list, but with the owner container as the
    // parent.
    private fun initOwnersItemLayout(): View =
            LayoutInflater.from(mContext).inflate(R.layout.item_owners_split,
                    dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner), false)

    override fun modifyOwnersItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount!! >= index)
            return
        addOwnersItem(reportCustomer)
    }

    override fun notifiOwnersItem(index: Int, reportCustomer: ReportCustomer) {
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)?.childCount!! <= index)
            return
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAddowner)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = reportCustomer.userName.toString()
    }


}
