/*
 * Runs the screen for adding members from a list of linkmen. It is the view side of an MVP pair:
 * the base list activity sets up the list from the adapter and layout manager given here. Taps,
 * check changes, index-letter touches, search and the two bottom buttons all go to
 * LinkmanListPresenter. The presenter calls back through the contract methods to clear the search
 * text, switch single or multi select, set the check-all icon and redraw the list.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.InputMethodUtils
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.SearchBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.LinkmanAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.oa.contract.ILinkmanListContract
import com.dalvolix.broker.oa.presenter.LinkmanListPresenter

import kotlinx.android.synthetic.main.activity_estate_addlinkman_list.*

class EstateAddLinkmanListActivity : BaseListActivity<LinkmanListPresenter, Linkman>(), ILinkmanListContract.ILinkmanListView {
    override fun clearSearchKeyWord() {
        // Setting the text fires the textChanges subscription in initView, so the presenter's
        // onTextChange also gets the empty string.
        searchBar.editTextView.setText("")
    }

    override fun setIsCheckAll(isCheckAll: Boolean) {
        // Only the left drawable is set; the 0s clear the top, right and bottom slots.
        tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(
                if (isCheckAll) R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray,
                0, 0, 0)
    }

    override fun setSelectMode(isMulti: Boolean) {
        // The divider and bottom bar are shown only in multi-select mode and are removed from
        // layout otherwise.
        divider.visibility = if (isMulti) View.VISIBLE else View.GONE
        llBottom.visibility = if (isMulti) View.VISIBLE else View.GONE
        (mAdapter as LinkmanAdapter).setSelectMode(isMulti)
    }

    override fun notifyItemChange() {
        // Redraws the whole list, not a single item, so any number of checks changed by the
        // presenter show at once.
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResId() = R.layout.activity_estate_addlinkman_list

    override fun isNeedToolbar() = true

    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white,
            "", "添加成员", 0, "")

    override fun createPresenter() = LinkmanListPresenter(this)

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> = LinkmanAdapter()

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    @SuppressLint("InflateParams", "CheckResult")
    override fun initView() {
        super.initView()
        // mAdapter can be cast because getRecyclerViewAdapter supplies a LinkmanAdapter.
        val adapter = mAdapter as LinkmanAdapter
        adapter.apply {
            setOnItemCheckedChange(object :LinkmanAdapter.OnItemCheckedChangeListener{
                override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                    mPresenter.onItemCheckedChange(isChecked, index)
                }
            })
            setOnItemClickListener { quickAdapter, _, position ->  mPresenter.clickItem(quickAdapter.data[position] as Linkman) }
        }

        // The adapter finds the first row under the touched letter, and the callback scrolls that
        // row to the very top with a zero offset.
        sbView.setOnTouchLetterChangeListener { letter ->
            adapter.getLetterFirstPosition(letter, object : LinkmanAdapter.OnLetterPositionCallback {
                override fun callback(position: Int) {
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            })
        }
        searchBar.setOnSearchListener(object : SearchBar.OnSearchListener {
            override fun onSearch(keyword: String) {
                mPresenter.searchLinkman(keyword)
                // The keyboard is closed after the search is handed to the presenter.
                InputMethodUtils.closeInputKeyboard(mContext)
            }
        })
        // textChanges also emits the current text as soon as it subscribes, so onTextChange runs
        // once before the user types.
        RxTextView.textChanges(searchBar.editTextView).subscribe { p ->
            mPresenter.onTextChange(p.toString())
        }
        tvCheckAll.setMultipleClick {
            mPresenter.clickCheckAll()
        }
        tvEnsure.setMultipleClick {
            mPresenter.clickEnsure()
        }
    }
}
