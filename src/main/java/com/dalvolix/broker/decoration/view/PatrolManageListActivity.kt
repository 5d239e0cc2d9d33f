/*
 * Shows a searchable list of project patrol records in a vertical list, with its own back icon and
 * search button in place of a toolbar. Item taps, back taps and search taps are all passed to
 * PatrolManageListPresenter. The presenter reads the search text through getKeyword and sends the
 * total-count label back through setTotalCountText.
 */
package com.dalvolix.broker.decoration.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PatrolManageAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IPatrolManageListContract
import com.dalvolix.broker.decoration.presenter.PatrolManageListPresenter
import com.dalvolix.broker.model.entity.ProjectPatrol
import kotlinx.android.synthetic.main.activity_patrol_manage_list.*

/**
 * @description 项目巡查管理列表
 */
class PatrolManageListActivity : BaseListActivity<PatrolManageListPresenter, ProjectPatrol>(),
        IPatrolManageListContract.IPatrolManageListView {
    // No toolbar parameters are supplied here, because isNeedToolbar returns false and the layout
    // carries its own back icon.
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun getLayoutResId() = R.layout.activity_patrol_manage_list

    override fun createPresenter() = PatrolManageListPresenter(this)

    override fun isNeedToolbar() = false

    override fun getRecyclerViewAdapter() = PatrolManageAdapter()

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager =
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun initView() {
        // The base setup runs first, because the listeners below use mAdapter and mPresenter,
        // which this class does not declare itself.
        super.initView()

        // Only the clicked position reaches the presenter, and the adapter and view arguments are
        // ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickPatrolItem(position)
        }

        // The back icon goes through the presenter instead of closing the screen here.
        ivBack.setMultipleClick {
            mPresenter.clickBack()
        }

        tvSearch.setMultipleClick {
            mPresenter.clickSearchPatrol()
        }
    }

    // The search box is read each time the presenter asks, and an empty box gives an empty string,
    // not null.
    override fun getKeyword() = etSearch.text.toString()

    override fun setTotalCountText(text: String) {
        tvTotalData.text = text
        // The total label becomes visible the first time a count is set, and nothing in this class
        // hides it again.
        tvTotalData.visibility = View.VISIBLE
    }
}
