package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.AchievementFunSplitDialog

/**
 * Screen for entering an approval: it keeps rows for the split list (llAchievementSplit) and the
 * fee split list (llAchievementFunSplit), both inside dealReportItemView.
 */
class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    /** 成交单视图 */
    private var dealReportItemView: View? = null

    /**
     * 通知修改业绩分配文本
     * @param index 下标
     * @param achievementSplit AchievementSplit
     */
    override fun notifiAchievementSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // Returns when index is not below the row count, so getChildAt(index) below always finds a
        // row. The !! throws if dealReportItemView or the list is null.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.childCount!! <= index) {
            return
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = String.format("%s", achievementSplit.userName)
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvType).text = String.format("%s", achievementSplit.type)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).let {
            if (achievementSplit.reason.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"

        // The amount is the total shown on screen times the proportion over 100. For example, a
        // total of 200 and a proportion of 30 give 60.0. Parsing the total throws if its text is
        // not a number.
        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"

    }

    /**
     * 添加业绩item
     * @param achievementSplit AchievementSplit
     */
    @SuppressLint("SetTextI18n")
    override fun addAchievementItem(achievementSplit: AchievementSplit) {
        val view = initAchievementSplitItemLayout()
        // The tag is read only when the row is clicked, so it may be set after the listener is
        // added.
        view.setMultipleClick { v ->
            mPresenter?.clickAchievementSplit(v.tag as Int, achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.addView(view)
       // Read after addView, so the first row gets tag 1, not 0.
       view.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.childCount
        view.findViewById<TextView>(R.id.tvAchievementTitle).text = achievementSplit.userName.toString()
        val reason = view.findViewById<TextView>(R.id.tvReason)
        // The remark line is hidden when there is no reason, but its text is still set below.
        if (achievementSplit.reason.isNullOrEmpty()) {
            reason.visibility = View.GONE
        } else {
            reason.visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason

        view.findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"
        view.findViewById<TextView>(R.id.tvType).text = achievementSplit.type
        // Same calculation as in notifiAchievementSplitItem; it uses the total shown at the moment
        // the row is added.
        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100

        view.findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"
        view.findViewById<ImageView>(R.id.ivFork).setMultipleClick {
            // This clears every row in the list, not only this one; the presenter is told which
            // entry to drop.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementSplit)?.removeAllViews()
            mPresenter.deleteAchievementSplit(achievementSplit)
        }
    }


    /**
     * 显示添加业绩弹窗
     * @param index Int
     * @param achievementSplit AchievementSplit?
     * @param assignmentTypeTypeList MutableList<String>
     * @param achievementTypeSelectType String
     */
    override fun showAchievementFunSplitDialog(index: Int, achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String) {
        clearAllFocus()
        AchievementFunSplitDialog.getInstance(index, achievementSplit, assignmentTypeTypeList, achievementTypeSelectType)
                .setOnDialogClickListener(object : AchievementFunSplitDialog.OnDialogClickListener {
                    override fun onEnsureClick(position: Int, achievementSplit: AchievementSplit?) {
                        mPresenter?.addAchievementFunSplit(position, achievementSplit)
                    }
                })
                .show(supportFragmentManager, "AchievementFunSplitDialog")
    }


    /**
     * 初始化业绩费用分配item layout
     */
    private fun initAchievementFunSplitItemLayout(): View {
        val inflater = LayoutInflater.from(mContext)
        // Passing the parent with attachToRoot false applies the list's layout params without
        // adding the row.
        return inflater.inflate(R.layout.item_achievement_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit), false)
    }

    /**
     * 修改业绩费用分配item
     * @param index Int
     * @param achievementSplit AchievementSplit
     */
    override fun modifyAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // Goes on only when index is past the current row count; it then appends a new row and
        // does not update an existing one.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount!! >= index) {
            return
        }

        addAchievementFunItem(achievementSplit)
    }

    /**
     * 通知修改业绩费用文本
     * @param index 下标
     * @param achievementSplit AchievementSplit
     */
    override fun notifiAchievementFunSplitItem(index: Int, achievementSplit: AchievementSplit) {
        // The same bounds guard as the split list, applied to the fee split rows.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount!! <= index) {
            return
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = String.format("%s", achievementSplit.userName)
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvType).text = String.format("%s", achievementSplit.type)

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).let {
            if (achievementSplit.reason.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：" + achievementSplit.reason

        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"

        val price = ((dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text.toString().toFloat()) * achievementSplit.proportion.toFloat())/100
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "分配金额：${price}元"

    }
}
