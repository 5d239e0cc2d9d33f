/*
 * Shows one of TaskActivity's task lists as a vertical list of Task rows drawn by TaskAdapter,
 * with item decoration turned off. Row taps go to TaskListPresenter.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.TaskAdapter
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.oa.contract.ITaskListContract
import com.dalvolix.broker.oa.presenter.TaskListPresenter

class TaskListFragment : BaseListFragment<TaskListPresenter, Task>(), ITaskListContract.ITaskListView {
    override fun createPresenter(): TaskListPresenter {
        return TaskListPresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.refresh_list
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Task, BaseViewHolder> {
        return TaskAdapter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Only the tapped position is passed on to clickTaskItem. The adapter and view arguments
        // are dropped.
        mAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickTaskItem(i)
        }
    }
}
