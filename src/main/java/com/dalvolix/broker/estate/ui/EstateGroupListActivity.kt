/*
 * Shows a searchable list of teams. It supplies a vertical layout manager, an EstateGroupAdapter
 * and an EstateGroupListPresenter to the base list activity. Submitted searches and every edit in
 * the search bar go to the presenter. The presenter answers through clearSearchKeyWord and
 * notifyItemChange. No item click listener is attached here.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.InputMethodUtils
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.SearchBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.netease.nimlib.sdk.team.model.Team
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateGroupAdapter
import com.dalvolix.broker.main.contract.IGroupListContract
import com.dalvolix.broker.main.presenter.EstateGroupListPresenter

import kotlinx.android.synthetic.main.activity_estate_group_list.*

class EstateGroupListActivity : BaseListActivity<EstateGroupListPresenter, Team>(), IGroupListContract.IGroupListView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        // The right-hand text is empty, and no right-click handler is overridden here.
        return ToolbarParam(R.color.actionBarBlueColor, R.mipmap.title_back_white, "", "群组", 0, "")
    }

    override fun createPresenter(): EstateGroupListPresenter {
        return EstateGroupListPresenter(this)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Team, BaseViewHolder> {
        return EstateGroupAdapter()
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    @SuppressLint("InflateParams", "CheckResult")
    override fun initView() {
        super.initView()

        // A submitted keyword is searched first, and the soft keyboard is hidden afterwards.
        searchBar.setOnSearchListener(object : SearchBar.OnSearchListener {
            override fun onSearch(keyWord: String) {
                mPresenter.searchLinkman(keyWord)
                InputMethodUtils.closeInputKeyboard(mContext)
            }
        })

        // textChanges emits the current text as soon as it is subscribed, so the presenter
        // receives the starting text before any edit, and then every later change.
        RxTextView.textChanges(searchBar.getEditTextView()).subscribe { charSequence -> mPresenter.onTextChange(charSequence.toString()) }
        // Replaces the search bar's layout background with a rounded drawable.
        searchBar.setLayoutBackground(this,ContextCompat.getDrawable(this, R.drawable.f0f2f5_radius2))
    }

    // Writing the empty text also sends "" to onTextChange through the subscription set up in
    // initView.
    override fun clearSearchKeyWord() {
        searchBar.getEditTextView().setText("")
    }


    // Redraws all rows instead of a single changed item.
    override fun notifyItemChange() {
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_estate_group_list
    }
}
