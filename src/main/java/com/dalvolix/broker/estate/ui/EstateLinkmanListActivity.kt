/*
 * Shows a contact list screen on top of BaseListActivity, which this class feeds with a vertical
 * layout manager, an EstateLinkmanAdapter, a toolbar setup and an EstateLinkmanListPresenter.
 * initView connects the adapter's check and click events, the letter side bar, the search bar and
 * the group button. List events and search text go to the presenter. The presenter calls back
 * through clearSearchKeyWord and notifyItemChange to reset the search box or redraw the list.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.InputMethodUtils
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.SearchBar
import com.melvovel.widget.WaveSideBarView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateLinkmanAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.presenter.EstateLinkmanListPresenter
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.oa.contract.ILinkmanListContract

import kotlinx.android.synthetic.main.activity_estate_linkman_list.*

class EstateLinkmanListActivity : BaseListActivity<EstateLinkmanListPresenter, Linkman>(),
    ILinkmanListContract.ILinkmanListView {


    // The side-bar handler in initView casts the layout manager to LinearLayoutManager, so any
    // replacement must still be one or that cast fails at runtime.
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
            R.color.actionBarColor, R.mipmap.title_back_white, "",
            "通讯录", 0, ""
        )
    }

    override fun createPresenter(): EstateLinkmanListPresenter {
        return EstateLinkmanListPresenter(this)
    }

    // Setting the text also fires the textChanges subscription in initView, so the presenter's
    // onTextChange receives the empty string as well.
    override fun clearSearchKeyWord() {
        searchBar.editTextView.setText("")
    }

    // initView casts mAdapter to EstateLinkmanAdapter, so this must keep returning that type.
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> {
        return EstateLinkmanAdapter()
    }

    // Left empty: this screen does nothing when told about check-all state.
    override fun setIsCheckAll(isCheckAll: Boolean) {
    }

    // Left empty: switching between single and multiple selection changes nothing on this screen.
    override fun setSelectMode(isMulti: Boolean) {
    }

    @SuppressLint("InflateParams", "CheckResult")
    override fun initView() {
        super.initView()
        val linkmanAdapter: EstateLinkmanAdapter = mAdapter as EstateLinkmanAdapter
        linkmanAdapter.setOnItemCheckedChange(object : EstateLinkmanAdapter.OnItemCheckedChangeListener {
            override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                mPresenter.onItemCheckedChange(isChecked, index)
            }
        })
        linkmanAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The contact is taken from the adapter's current data at the clicked position and
                // handed to the presenter.
                mPresenter.clickItem(adapter.data[i] as Linkman)
            }
        })

        // Scroll the list so the first item of the touched letter sits at the top
        sbView.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener{
            override fun onLetterChange(letter: String) {
                linkmanAdapter.getLetterFirstPosition(letter,object : EstateLinkmanAdapter.OnLetterPositionCallback{
                    override fun callback(position: Int) {
                        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,0)
                    }
                })
            }
        })

        searchBar.setOnSearchListener(object : SearchBar.OnSearchListener {
            override fun onSearch(s: String) {
                // An explicit search goes to searchLinkman and then hides the keyboard, while
                // plain typing only reaches onTextChange below.
                mPresenter.searchLinkman(s)
                InputMethodUtils.closeInputKeyboard(mContext)
            }
        })
        // Every text change goes to the presenter, including changes made in code such as
        // clearSearchKeyWord.
        RxTextView.textChanges(searchBar.editTextView as TextView).subscribe({ charSequence ->
            mPresenter.onTextChange(charSequence.toString())
        })

        searchBar.setLayoutBackground(this, ContextCompat.getDrawable(this, R.drawable.f0f2f5_radius2))

        // Opens the group list screen.
        btnGroup.setMultipleClick {
            toActivity(EstateGroupListActivity::class.java)
        }

    }

    override fun notifyItemChange() {
        // Redraws the whole list rather than one row, because the presenter does not say which
        // item changed.
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_estate_linkman_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

}
