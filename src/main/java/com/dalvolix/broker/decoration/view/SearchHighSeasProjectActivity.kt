/*
 * Searches high-seas projects by keyword, lists the results and sends every user action to
 * SearchHighSeasProjectPresenter. Besides plain row taps, each row has a grab-sheet control. Its
 * clicks come through HighSeasProjectAdapter's child-view listener and reach the presenter with
 * the row position. The shared toolbar is turned off, so back and search taps come from the
 * activity's own header. The presenter can read the query through getKeyword and report the result
 * count through setTotalCountText.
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
import com.dalvolix.broker.adapter.HighSeasProjectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.ISearchHighSeasProjectContract
import com.dalvolix.broker.decoration.presenter.SearchHighSeasProjectPresenter
import com.dalvolix.broker.model.entity.HighSeasProject
import kotlinx.android.synthetic.main.activity_high_seas_search_list.*

class SearchHighSeasProjectActivity : BaseListActivity<SearchHighSeasProjectPresenter, HighSeasProject>(), ISearchHighSeasProjectContract.ISearchHighSeasProjectView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_high_seas_search_list
    }

    override fun getToolbarParam(): ToolbarParam? {
        // Null is paired with isNeedToolbar returning false, because the layout supplies its own
        // back and search controls.
        return null
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }

    override fun createPresenter(): SearchHighSeasProjectPresenter {
        return SearchHighSeasProjectPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<HighSeasProject, BaseViewHolder> {
        return HighSeasProjectAdapter()
    }

    override fun initView() {
        super.initView()

        // Whole-row taps and grab-sheet taps take separate paths. A row tap goes to
        // clickProjectItem and the grab-sheet button goes to clickGrabSheet, both with the same
        // position.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> mPresenter.clickProjectItem(position) }
        (mAdapter as HighSeasProjectAdapter).setOnChildViewClickListener(object : HighSeasProjectAdapter.OnChildViewClickListener {
            override fun onGrabSheetClick(position: Int) {
                mPresenter.clickGrabSheet(position)
            }
        })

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
        // The text is returned untrimmed, so surrounding spaces reach the presenter unchanged.
        return etSearch.text.toString()
    }

    /**
     * 设置总条数文字
     */
    override fun setTotalCountText(text: String) {
        tvTotalData.text = text
        // The label is made visible only here, and nothing in this class hides it again.
        tvTotalData.visibility = View.VISIBLE
    }
}
