/*
 * Shows a contact search screen whose results fill a vertical list of Linkman entries. Actions
 * pass to SearchContactPresenter: tapping the search button calls clickSearch, and the presenter
 * can read the typed query back through getSearchText. Tapping an item sends only its position to
 * clickContactItem.
 */
package com.dalvolix.broker.main.view.msg

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SearchContactAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.ISearchContactContract
import com.dalvolix.broker.main.presenter.msg.SearchContactPresenter
import com.dalvolix.broker.model.entity.Linkman
import kotlinx.android.synthetic.main.activity_search_contact.*

class SearchContactActivity : BaseListActivity<SearchContactPresenter, Linkman>(), ISearchContactContract.ISearchContactView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager =
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun createPresenter(): SearchContactPresenter = SearchContactPresenter(this)

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> = SearchContactAdapter()

    override fun initView() {
        super.initView()
        // Sets the status bar to a solid white colour instead of a translucent one.
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE, true)
        ivBack.setMultipleClick {
            finishActivity()
        }
        tvSearch.setMultipleClick {
            mPresenter.clickSearch()
        }
        // Only the position is passed, so the presenter must find the Linkman in its own copy of
        // the list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter.clickContactItem(position)
        }
    }

    // The text is read fresh on each call, so the presenter sees whatever is in the field when the
    // search is tapped.
    override fun getSearchText(): String = etSearch.text.toString()

    // Returns null because isNeedToolbar is false, so no toolbar settings are needed.
    override fun getToolbarParam(): ToolbarParam? = null

    override fun getLayoutResId(): Int = R.layout.activity_search_contact

    override fun isNeedToolbar(): Boolean = false

    // The base list is told not to load data on its own, so results appear only after a search.
    override fun isNeedAutoRefreshData(): Boolean = false

}
