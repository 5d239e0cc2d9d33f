/*
 * Lets the user pick copy recipients, working exactly like LinkAddresseeListActivity; only the
 * toolbar title differs. Every list event, search event and button click goes to
 * LinkmanListPresenter. The presenter calls back through the ILinkmanListView methods to reset the
 * search text, flip the check-all icon, toggle multi-select and redraw the list. initView runs
 * super.initView() before it casts mAdapter or uses mPresenter.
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

import io.reactivex.functions.Consumer

class LinkCopyListActivity :BaseListActivity<LinkmanListPresenter,Linkman>(), ILinkmanListContract.ILinkmanListView {

    private var selectMemberList:List<CompanyContact> = ArrayList()

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        // The title string is the only value that differs from the addressee screen.
        return ToolbarParam(R.color.colorPrimary,R.mipmap.ic_back_white,"","选择抄送人",0,"")
    }

    override fun createPresenter(): LinkmanListPresenter {
        return LinkmanListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Linkman, BaseViewHolder> {
        return LinkmanAdapter()
    }

    @SuppressLint("InflateParams", "CheckResult")
    override fun initView() {
        super.initView()

        // This works only because getRecyclerViewAdapter builds a LinkmanAdapter. The same
        // assumption is made again in setSelectMode.
        val adapter = mAdapter as LinkmanAdapter
        adapter.setOnItemCheckedChange(object :LinkmanAdapter.OnItemCheckedChangeListener {
            override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                // The presenter receives just the checked state and the position, and must map the
                // position onto its own data.
                mPresenter.onItemCheckedChange(isChecked,index)
            }

        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                // The row is taken from the adapter's live data list, so the index matches what is
                // currently shown.
                mPresenter.clickItem(adapter.data[i] as Linkman)
            }

        })

        //侧边栏点击事件
        findViewById<WaveSideBarView>(R.id.sbView).setOnTouchLetterChangeListener(object :WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(s: String) {
                // The adapter reports the first position for the letter asynchronously. Scrolling
                // with offset 0 places that row at the very top. The LinearLayoutManager cast
                // depends on getRecyclerViewLayoutManager.
                adapter.getLetterFirstPosition(s,object :LinkmanAdapter.OnLetterPositionCallback {
                    override fun callback(position: Int) {
                        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,0)
                    }

                })
            }

        })

        //搜索监听
        findViewById<SearchBar>(R.id.searchBar).setOnSearchListener(object :SearchBar.OnSearchListener {
            override fun onSearch(s: String) {
                // The keyword is handed over before the keyboard is closed.
                mPresenter.searchLinkman(s)
                InputMethodUtils.closeInputKeyboard(mContext)
            }
        })

        //监听关键字输入
        RxTextView.textChanges(findViewById<SearchBar>(R.id.searchBar).editTextView as TextView)
                .subscribe(object : Consumer<CharSequence> {
                    // textChanges fires once with the existing text when subscribed, then on each
                    // change. Programmatic edits such as clearSearchKeyWord are delivered here
                    // too.
                    override fun accept(t: CharSequence) {
                        mPresenter.onTextChange(t.toString())
                    }
                })

        // The button itself does not change state. The presenter answers through setIsCheckAll.
        findViewById<TextView>(R.id.tvCheckAll).setMultipleClick {
            mPresenter.clickCheckAll()
        }
        findViewById<TextView>(R.id.tvEnsure).setMultipleClick{
            mPresenter.clickEnsure()
        }
    }

    override fun clearSearchKeyWord() {
        findViewById<SearchBar>(R.id.searchBar).editTextView.setText("")
    }

    override fun setIsCheckAll(isCheckAll:Boolean) {
        // The left compound drawable shows the blue check when all rows are selected and the grey
        // circle otherwise. Zeros clear the top, right and bottom slots.
        findViewById<TextView>(R.id.tvCheckAll).setCompoundDrawablesWithIntrinsicBounds(if(isCheckAll)R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray,0,0,0)
    }

    override fun setSelectMode(isMulti: Boolean) {
        // The divider, the bottom bar and the adapter mode all follow one flag, so they stay
        // consistent in both modes.
        findViewById<View>(R.id.divider).visibility = if (isMulti) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llBottom).visibility = if (isMulti) View.VISIBLE else View.GONE
        (mAdapter as LinkmanAdapter).setSelectMode(isMulti)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_linkman_list
    }

    /**
     * A full refresh is used because check-all or a mode switch can alter every row.
     */
    override fun notifyItemChange() {
        mAdapter.notifyDataSetChanged()
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

}
