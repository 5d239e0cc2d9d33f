/*
 * Shows the return-visit complaint list in a vertical list and sends user actions to
 * ReturnVisitComplaintPresenter, which this activity creates with itself as the view. Item taps
 * pass only the tapped position to the presenter. The toolbar's right-side action asks the
 * presenter to start adding a return visit. The presenter sends the total-count text back through
 * setTotalCountText.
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
import com.dalvolix.broker.adapter.ReturnVisitComplaintAdapter
import com.dalvolix.broker.decoration.contract.IReturnVisitComplaintContract
import com.dalvolix.broker.decoration.presenter.ReturnVisitComplaintPresenter
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import kotlinx.android.synthetic.main.activity_return_visit_complaint.*

class ReturnVisitComplaintActivity : BaseListActivity<ReturnVisitComplaintPresenter, ProjectReturnVisit>(), IReturnVisitComplaintContract.IReturnVisitComplaintView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_return_visit_complaint
    }

    override fun createPresenter(): ReturnVisitComplaintPresenter {
        return ReturnVisitComplaintPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<ProjectReturnVisit, BaseViewHolder> {
        return ReturnVisitComplaintAdapter()
    }

    override fun initView() {
        super.initView()
        // Set after super.initView() returns, so the base class's own setup is done before
        // mAdapter gets a listener. The adapter and view arguments are ignored, and only the
        // position reaches the presenter.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> mPresenter.clickItem(position) }
    }

    override fun setTotalCountText(countText: String) {
        tvTotalData.text = countText
        // The label is made visible only here, and nothing in this class hides it again, so it
        // stays shown after the first count arrives.
        tvTotalData.visibility = View.VISIBLE
    }

    override fun onToolbarRightClick(view: View?) {
        mPresenter.clickAddReturnVisit()
    }

    override fun getToolbarParam(): ToolbarParam {
        // The toolbar title is 回访投诉. This screen keeps the shared toolbar because isNeedToolbar
        // returns true, unlike the search screens, which draw their own header.
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "回访投诉", 0, "添加")
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
}
