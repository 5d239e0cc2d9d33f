/*
 * Shows a delayed task's detail: title, date, author and content as plain text set by the
 * presenter. Below them is a vertical list of ReasonInfo rows drawn by TaskDelayReasonInfoAdapter.
 * The base list activity consumes the layout manager and adapter given here, and this class adds
 * no click handling.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.TaskDelayReasonInfoAdapter
import com.dalvolix.broker.model.entity.ReasonInfo
import com.dalvolix.broker.oa.contract.IDelayTaskDetailContract
import com.dalvolix.broker.oa.presenter.DelayTaskDetailPresenter
import kotlinx.android.synthetic.main.activity_delay_task_detail.*

class DelayTaskDetailActivity : BaseListActivity<DelayTaskDetailPresenter, ReasonInfo>(), IDelayTaskDetailContract.IDelayTaskDetailView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_delay_task_detail
    }

    // Reads the title through mContext when called, so the base class must have set mContext
    // before it asks for toolbar parameters.
    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary,
            R.mipmap.ic_back_white, mContext.getText(R.string.text_task_detail), "", 0, "")

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): DelayTaskDetailPresenter {
        return DelayTaskDetailPresenter(this)
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<ReasonInfo, BaseViewHolder> {
        return TaskDelayReasonInfoAdapter()
    }

    // The text setters copy values verbatim, so empty strings leave the views blank.
    override fun setTaskTitle(title: String) {
        tvTaskTitle.text = title
    }

    override fun setTaskDate(date: String) {
        tvTaskDate.text = date
    }

    override fun setTaskAuthor(author: String) {
        tvTaskAuthor.text = author
    }

    override fun setTaskContent(content: String) {
        tvTaskContent.text = content
    }
}
