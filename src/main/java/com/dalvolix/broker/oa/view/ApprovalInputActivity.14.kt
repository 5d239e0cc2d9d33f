package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter
import com.dalvolix.broker.widget.ProjectDialog

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>()
        , IApprovalInputContract.IApprovalInputView {

    private var dealReportItemView: View? = null

    @SuppressLint("SetTextI18n")
    override fun addAchievementFunItem(achievementSplit: AchievementSplit) {
        val itemView = initAchievementFunSplitItemLayout()
        itemView.setMultipleClick{
            // The tag is read at click time, after it is set below, so the first row passes 1
            // rather than 0.
            mPresenter?.clickAchievementFunSplit(it.tag as Int,achievementSplit)
        }
        dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.addView(itemView)
        // The tag holds the item's position (child count after adding)
        itemView.tag = dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.childCount
        itemView.findViewById<TextView>(R.id.tvAchievementTitle).text = "${achievementSplit.userName}"
        itemView.findViewById<TextView>(R.id.tvReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvReason).text = "备注：${achievementSplit.reason}"
        itemView.findViewById<TextView>(R.id.tvProportion).text = "分配比例：${achievementSplit.proportion}%"
        itemView.findViewById<TextView>(R.id.tvType).text = achievementSplit.type
        var tvTotalPerformance = dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text
        // Worked example: a total of 1000 and a proportion of 30 give 1000 × 30 / 100 = 300.0. The
        // total-performance text must parse as a float, because toFloat throws on anything else,
        // including empty text.
        var totalAmount = tvTotalPerformance.toString().toFloat() * achievementSplit.proportion.toFloat()/100
        itemView.findViewById<TextView>(R.id.tvAmount).text = "分配金额：$totalAmount元"
        itemView.findViewById<View>(R.id.ivFork).setMultipleClick{
            // Clears every achievement split row, not only this one, before the presenter is told
            // about the deletion.
            dealReportItemView?.findViewById<LinearLayout>(R.id.llAchievementFunSplit)?.removeAllViews()
            mPresenter.deleteAchievementFunSplit(achievementSplit)
        }
    }


    override fun showProjectDialog(index: Int,achievementSplit: AchievementSplit?, assignmentTypeTypeList: MutableList<String>, achievementTypeSelectType: String) {
        clearAllFocus()
        ProjectDialog.getInstance(index,achievementSplit,assignmentTypeTypeList,achievementTypeSelectType)
            .setOnDialogClickListener(object : ProjectDialog.OnDialogClickListener{
            override fun onEnsureClick(position: Int,achievementSplit: AchievementSplit?) {
                mPresenter?.addProjectSplit(position,achievementSplit)
            }
        }).show(supportFragmentManager, "ProjectDialog")
    }

    /**
     * 初始化项目分配item的布局
     */
    private fun initProjectItemLayout(): View {
        // The parent supplies layout params, but with attachToRoot false the caller must add the
        // view itself.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_project_split, dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation), false)
        return itemView
    }

    override fun modifyProjectItem(index: Int, achievementSplit: AchievementSplit) {
        // Returns unless index is greater than the current row count. Throws if the project
        // container is not found.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount!! >= index){
            return
        }
        addProjectItem(achievementSplit)
    }

    override fun notifiProjectItem(index: Int, achievementSplit: AchievementSplit) {
        // Updates only when index names an existing row (0-based, below childCount). Otherwise the
        // call does nothing.
        if (dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)?.childCount!! <= index){
            return
        }else{
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvAchievementTitle).text = "${achievementSplit.userName}"
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<View>(R.id.llReason).visibility = if (achievementSplit.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvReason).text = "备注：${achievementSplit.reason}"
            dealReportItemView?.findViewById<LinearLayout>(R.id.llProjectAllocation)!!.getChildAt(index).findViewById<TextView>(R.id.tvAmount).text = "${achievementSplit.amount}元"
        }
    }
}
