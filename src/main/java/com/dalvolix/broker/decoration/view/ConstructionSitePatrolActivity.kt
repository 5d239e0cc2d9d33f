/*
 * Shows construction-site patrol records (BuildingPatrolSituation) in a vertical list built on
 * BaseListActivity. The toolbar carries a right-side "添加" action, and the click on it goes to the
 * presenter's clickAddPatrol. Row taps send only their position to clickPatrolItem. The presenter
 * pushes a summary line back through setTotalCountText.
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
import com.dalvolix.broker.adapter.ConstructionSitePatrolAdapter
import com.dalvolix.broker.decoration.contract.IConstructionSitePatrolContract
import com.dalvolix.broker.decoration.presenter.ConstructionSitePatrolPresenter
import com.dalvolix.broker.model.entity.BuildingPatrolSituation
import kotlinx.android.synthetic.main.activity_construction_site_patrol.*

class ConstructionSitePatrolActivity : BaseListActivity<ConstructionSitePatrolPresenter, BuildingPatrolSituation>(), IConstructionSitePatrolContract.IConstructionSitePatrolView {
    override fun getLayoutResId(): Int {
        return R.layout.activity_construction_site_patrol
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        // Unlike the other screens, this one has non-empty text in the last argument; that is the
        // toolbar's right-side text, whose clicks arrive in onToolbarRightClick.
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "工地巡查", 0, "添加")
    }

    override fun createPresenter(): ConstructionSitePatrolPresenter {
        return ConstructionSitePatrolPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<BuildingPatrolSituation, BaseViewHolder> {
        return ConstructionSitePatrolAdapter()
    }

    override fun initView() {
        super.initView()
        // Only the position reaches the presenter, so clickPatrolItem must resolve the record from
        // its own copy of the list data.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position -> mPresenter.clickPatrolItem(position) }
    }

    override fun setTotalCountText(text: String) {
        // The view is made visible on every call, so the count line appears once the first text
        // arrives, even if that text is empty.
        tvTotalData.visibility = View.VISIBLE
        tvTotalData.text = text
    }

    override fun onToolbarRightClick(view: View?) {
        // The clicked view is ignored; any tap on the right toolbar action starts the add-patrol
        // flow in the presenter.
        mPresenter.clickAddPatrol()
    }
}
