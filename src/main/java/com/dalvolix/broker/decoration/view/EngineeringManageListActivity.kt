/*
 * Lists engineering projects, with a search field and a back button drawn in the layout instead of
 * a toolbar. The two factory overrides give the list a vertical linear layout manager and an
 * EngineeringManageAdapter. This class only wires taps to the presenter and exposes the search
 * text and a total-count label. The presenter owns the data, so item clicks pass just the adapter
 * position.
 */
package com.dalvolix.broker.decoration.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.ClearEditText
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EngineeringManageAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IEngineeringManageListContract
import com.dalvolix.broker.decoration.presenter.EngineeringManageListPresenter
import com.dalvolix.broker.model.entity.ProjectEngineering

class EngineeringManageListActivity : BaseListActivity<EngineeringManageListPresenter, ProjectEngineering>(), IEngineeringManageListContract.IEngineeringManageListView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun createPresenter(): EngineeringManageListPresenter {
        return EngineeringManageListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<ProjectEngineering, BaseViewHolder> {
        return EngineeringManageAdapter()
    }

    override fun initView() {
        super.initView()

        // Registered after super.initView() so the base setup runs before mAdapter is used.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickEngineeringItem(position)
        }

        findViewById<ImageView>(R.id.ivBack).setMultipleClick {
            mPresenter.clickBack()
        }
        findViewById<TextView>(R.id.tvSearch).setMultipleClick {
            mPresenter.clickSearchEngineering()
        }
    }

    /**
     * Returns the search field's text as typed, without trimming, for the presenter to read.
     */
    override fun getKeyword(): String {
        return findViewById<ClearEditText>(R.id.etSearch).text.toString()
    }

    /**
     * Visibility is set on every call, so the label appears with the first count even if the
     * layout starts it hidden.
     */
    override fun setTotalCountText(text: String) {
        findViewById<TextView>(R.id.tvTotalData).text = text
        findViewById<TextView>(R.id.tvTotalData).visibility = View.VISIBLE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_engineering_manage_list
    }

    /**
     * Returns null together with isNeedToolbar returning false, since the layout's own ivBack and
     * search row stand in for a toolbar.
     */
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }
}
