/*
 * Searches projects by keyword, shows the matches in a vertical list and sends every action to
 * SearchProjectListPresenter. The header with the back button, search field and search trigger is
 * part of activity_project_search_list rather than the shared toolbar. A search tap asks the
 * presenter to search, and the presenter can read the field through getKeyword. A row tap passes
 * only the row position.
 */
package com.dalvolix.broker.decoration.view

import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SearchProjectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.ISearchProjectListContract
import com.dalvolix.broker.decoration.presenter.SearchProjectListPresenter
import com.dalvolix.broker.model.entity.Project
import kotlinx.android.synthetic.main.activity_project_search_list.*

class SearchProjectListActivity : BaseListActivity<SearchProjectListPresenter, Project>(), ISearchProjectListContract.ISearchProjectListView {
    override fun isNeedToolbar(): Boolean {
        // Turned off together with the null getToolbarParam below, because the layout supplies
        // ivBack and tvSearch instead of the shared toolbar.
        return false
    }

    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_project_search_list
    }

    override fun createPresenter(): SearchProjectListPresenter {
        return SearchProjectListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Project, BaseViewHolder> {
        return SearchProjectAdapter()
    }

    override fun initView() {
        // Called before mAdapter gets its listener, so the base class's setup in initView runs
        // first.
        super.initView()

        // The adapter and view arguments are ignored, so the presenter learns only which position
        // was tapped.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> mPresenter.clickProjectItem(position) }

        ivBack.setMultipleClick {
            mPresenter.clickBack()
        }

        tvSearch.setMultipleClick {
            mPresenter.clickSearchProject()
        }
    }

    /**
     * 获取搜索框内容
     */
    override fun getKeyword(): String {
        // The text is returned untrimmed, so spaces around the query are kept.
        return etSearch.text.toString()
    }

    /**
     * 设置总条数文字
     */
    override fun setTotalCountText(text: String) {
        tvTotalData.text = text
        // Once a count arrives the label stays visible, because this class never hides it.
        tvTotalData.visibility = View.VISIBLE
    }
}
