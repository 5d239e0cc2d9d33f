/*
 * Shows approvals in a vertical list inside the refresh_list layout, using ApprovalAdapter with no
 * item decoration. The base list fragment drives loading and display, and this class supplies the
 * layout, adapter and presenter. It also toggles an extra view when there is no data and passes
 * item clicks to the presenter.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalAdapter
import com.dalvolix.broker.model.entity.Approval
import com.dalvolix.broker.oa.contract.IApprovalListContract
import com.dalvolix.broker.oa.presenter.ApprovalListPresenter

class ApprovalListFragment : BaseListFragment<ApprovalListPresenter, Approval>(), IApprovalListContract.IApprovalListView {

    override fun getLayoutResId(): Int {
        return R.layout.refresh_list
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Approval, BaseViewHolder> {
        return ApprovalAdapter()
    }

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    /**
     * The presenter receives this fragment as its view.
     */
    override fun createPresenter(): ApprovalListPresenter {
        return ApprovalListPresenter(this)
    }

    override fun setDataList(dataList: MutableList<Approval>?) {
        super.setDataList(dataList)

        // A null or empty list makes this view visible. For example, with null, isEmpty() yields
        // null, which is not false, so the result is VISIBLE. A non-empty list hides it.
        view?.findViewById<View>(R.id.id_iv_show_other)?.visibility =
                if (dataList?.isEmpty() != false) View.VISIBLE else View.GONE
    }

    override fun initView(view: View?) {
        super.initView(view)

        // Only the clicked position is passed to the presenter.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickApprovalItem(position)
        }
    }
}
