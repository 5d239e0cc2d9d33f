/*
 * Shows a searchable list of users and returns the one the user picks. The base list activity
 * supplies the screen. This class gives it a layout, a toolbar, an ApplicantAdapter, a vertical
 * linear layout manager and a presenter bound to this view. initView connects the search bar to
 * the presenter's user query and the adapter's checked-change callback to the return step. The
 * pick is posted on RxBus instead of going back through an activity result, so whoever opens this
 * screen must already be listening for a SearchUserResult on RxBus.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.InputMethodUtils
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.RxBus
import com.melvovel.widget.SearchBar
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApplicantAdapter
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.oa.contract.IChooseApplicantListContract
import com.dalvolix.broker.oa.presenter.ChooseApplicantListPresenter

class ChooseApplicantActivity : BaseListActivity<ChooseApplicantListPresenter, SearchUserResult>(), IChooseApplicantListContract.IChooseApplicantListView {
    override fun getLayoutResId(): Int {
        return R.layout.activity_choose_applicant
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white, "",
                mContext.getText(R.string.text_choose_applicant), 0, "")
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<SearchUserResult, BaseViewHolder> {
        return ApplicantAdapter()
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(this@ChooseApplicantActivity.mContext)
    }

    override fun createPresenter(): ChooseApplicantListPresenter {
        return ChooseApplicantListPresenter(this)
    }

    override fun initView() {
        super.initView()

        // Each submitted search goes to the presenter as typed, possibly null, with the flag true,
        // and the soft keyboard is then closed.
        findViewById<SearchBar>(R.id.searchBar).setOnSearchListener(object : SearchBar.OnSearchListener {
            override fun onSearch(s: String?) {
                mPresenter.executeGetUserListList(true, s)
                InputMethodUtils.closeInputKeyboard(this@ChooseApplicantActivity.mContext)
            }
        })
        (mAdapter as ApplicantAdapter).setOnItemCheckedChange(object : ApplicantAdapter.OnItemCheckedChangeListener {
            // The cast of mAdapter above only works because getRecyclerViewAdapter returns an
            // ApplicantAdapter, so changing that adapter type makes initView throw.
            override fun onItemCheckedChange(data: SearchUserResult) {
                // Hand the chosen applicant back to the caller and close
                RxBus.get().post(data)
                // The result is posted before finishing, and the first checked item ends the
                // screen, so at most one applicant is returned per visit.
                finish()
            }
        })
    }
}
