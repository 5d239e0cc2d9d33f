/*
 * Shows a vertical list of Project items and sends item taps, the back button and the search
 * button to SelectProjectPresenter, which reads the typed search text back through getKeyword. The
 * overrides supply the layout, list layout manager, adapter and presenter to BaseListActivity, and
 * no toolbar is used.
 */
package com.dalvolix.broker.decoration.view

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.SelectProjectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.ISelectProjectContract
import com.dalvolix.broker.decoration.presenter.SelectProjectPresenter
import com.dalvolix.broker.model.entity.Project
import kotlinx.android.synthetic.main.activity_select_project.*

class SelectProjectActivity:BaseListActivity<SelectProjectPresenter,Project>(),
    ISelectProjectContract.ISelectProjectView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun createPresenter(): SelectProjectPresenter {
        return SelectProjectPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Project, BaseViewHolder> {
       return SelectProjectAdapter()
    }

    override fun initView() {
        super.initView()
        // Only the tapped position reaches the presenter, not the Project object or the clicked
        // view.
        mAdapter.setOnItemClickListener {adapter, view, position ->
                mPresenter.clickProjectItem(position)
            }

        ivBack.setMultipleClick {
                mPresenter.clickBack()
            }

       tvSearch.setMultipleClick {
                mPresenter.clickSearchProject()
            }

    }

    // Read on demand, so the presenter gets the current text of the search box, untrimmed and
    // possibly empty.
    override fun getKeyword(): String {
        return etSearch.text.toString()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_select_project
    }

    // Null fits isNeedToolbar returning false below.
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }

}
