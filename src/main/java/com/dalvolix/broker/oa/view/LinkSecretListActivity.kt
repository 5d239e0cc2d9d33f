/*
 * Presents a searchable, letter-indexed contact list for picking blind-copy recipients and relays
 * every user action to LinkmanListPresenter. Row taps, checkbox toggles, side-index touches,
 * search input and the two bottom buttons become presenter calls. The presenter answers through
 * the view methods at the end of the class, which clear the keyword, set the check-all icon,
 * switch between single and multi select, and refresh the rows. Which contacts are checked is kept
 * in the presenter and adapter, not in this screen's views.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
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
import com.dalvolix.broker.adapter.LinkmanAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.oa.contract.ILinkmanListContract
import com.dalvolix.broker.oa.presenter.LinkmanListPresenter

/**
 * @description 选择密送人
 */
class LinkSecretListActivity : BaseListActivity<LinkmanListPresenter, Linkman>(), ILinkmanListContract.ILinkmanListView {

    private val selectMemberList = arrayListOf<CompanyContact>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_linkman_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.colorPrimary,
                R.mipmap.ic_back_white,
                "", "选择密送人", 0, ""
        )
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun createPresenter(): LinkmanListPresenter {
        return LinkmanListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> {
        return LinkmanAdapter()
    }

    @SuppressLint("CheckResult", "InflateParams")
    override fun initView() {
        // Kept ahead of every use of mAdapter and mRecyclerView below.
        super.initView()
        // The cast holds only while getRecyclerViewAdapter returns a LinkmanAdapter. The
        // side-index callback below also uses this local.
        val adapter = mAdapter as LinkmanAdapter

        adapter.setOnItemCheckedChange(object : LinkmanAdapter.OnItemCheckedChangeListener {

            // Only the checked flag and the adapter position are passed, not the Linkman itself.
            override fun onItemCheckedChange(isChecked: Boolean, position: Int) {
                mPresenter.onItemCheckedChange(isChecked, position)
            }
        })

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Unlike the checkbox path, a tap sends the Linkman found at that position of the
                // adapter's current data.
                mPresenter.clickItem(adapter.data[position] as Linkman)
            }
        }

        // 设置索引栏手指移动时监听
        findViewById<WaveSideBarView>(R.id.sbView)
                .setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {

                    // 当手指触摸到某个字母时回调
                    override fun onLetterChange(letter: String) {
                        // 根据当前触摸的字母索引到对应的位置并滚动至该位置
                        adapter.getLetterFirstPosition(letter, object : LinkmanAdapter.OnLetterPositionCallback {

                            // Offset 0 pins the letter's first row to the top edge, whereas plain
                            // scrollToPosition stops once the row is merely visible. The cast
                            // needs the layout manager to be a LinearLayoutManager.
                            override fun callback(position: Int) {
                                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                            }

                        })
                    }
                })

        // 设置搜索栏搜索回调
        findViewById<SearchBar>(R.id.searchBar)
                .setOnSearchListener(object : SearchBar.OnSearchListener {

                    override fun onSearch(keyWord: String) {
                        mPresenter.searchLinkman(keyWord)
                        // The keyboard closes only on submit, and typing alone leaves it open.
                        InputMethodUtils.closeInputKeyboard(mContext)
                    }
                })

        // 文本框输入变化监听
        RxTextView.textChanges(findViewById<SearchBar>(R.id.searchBar)
                .editTextView)
                .subscribe {
                    // RxBinding emits the box's current text once on subscribe, so the presenter
                    // gets a call during initView. After that it gets one call per edit, including
                    // the empty text written by clearSearchKeyWord.
                    mPresenter.onTextChange(it.toString())
                }

        // 全选按钮点击事件
        findViewById<TextView>(R.id.tvCheckAll).setMultipleClick {
            // No state is passed, and the icon changes only when setIsCheckAll is called.
            mPresenter.clickCheckAll()
        }

        // 确定按钮点击事件
        findViewById<TextView>(R.id.tvEnsure).setMultipleClick {
            mPresenter.clickEnsure()
        }

    }

    override fun clearSearchKeyWord() {
        // Writing "" triggers the text-change subscription, so onTextChange also receives an empty
        // keyword.
        findViewById<SearchBar>(R.id.searchBar).editTextView.setText("")
    }

    override fun setIsCheckAll(isCheckAll: Boolean) {
        // The icon sits in the left slot, and the zeros leave the other sides empty, so each call
        // replaces the previous left icon.
        findViewById<TextView>(R.id.tvCheckAll).setCompoundDrawablesWithIntrinsicBounds(
                if (isCheckAll)
                    R.mipmap.ic_circle_check_blue
                else
                    R.mipmap.ic_circle_gray,
                0, 0, 0
        )
    }

    override fun setSelectMode(isMulti: Boolean) {
        // GONE rather than INVISIBLE, so in single mode the divider and the bottom bar holding
        // check-all and confirm take up no space.
        findViewById<View>(R.id.divider).visibility = if (isMulti) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llBottom).visibility = if (isMulti) View.VISIBLE else View.GONE
        (mAdapter as LinkmanAdapter).setSelectMode(isMulti)
    }

    override fun notifyItemChange() {
        // Rebinds every row rather than one item, so all checkbox states redraw after bulk changes
        // such as check-all.
        mAdapter.notifyDataSetChanged()
    }


}
