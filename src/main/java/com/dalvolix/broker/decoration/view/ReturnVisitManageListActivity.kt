/*
 * Lists return visits for management, lets the user search them by keyword and sends every action
 * to ReturnVisitManageListPresenter. The layout has its own back button, search field and search
 * trigger in place of the shared toolbar, so isNeedToolbar and getToolbarParam turn the toolbar
 * off. On a search tap the presenter is told to search and can read the typed text back through
 * getKeyword. The result count comes back as a string through setTotalCountText.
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
import com.dalvolix.broker.adapter.ReturnVisitManageAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IReturnVisitManageListContract
import com.dalvolix.broker.decoration.presenter.ReturnVisitManageListPresenter
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import kotlinx.android.synthetic.main.activity_return_visit_manage_list.*

class ReturnVisitManageListActivity : BaseListActivity<ReturnVisitManageListPresenter, ProjectReturnVisit>(), IReturnVisitManageListContract.IReturnVisitManageListView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun isNeedToolbar(): Boolean {
        // Returns false together with the null toolbar parameter below, and the two must stay
        // consistent because the layout draws its own header with ivBack and tvSearch.
        return false
    }

    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_return_visit_manage_list
    }

    override fun createPresenter(): ReturnVisitManageListPresenter {
        return ReturnVisitManageListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<ProjectReturnVisit, BaseViewHolder> {
        return ReturnVisitManageAdapter()
    }

    override fun initView() {
        super.initView()

        // Only the tapped position is passed on; the adapter and view arguments are ignored.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> mPresenter.clickReturnVisitItem(position) }

        // Back and search taps go to the presenter rather than being handled here, so navigation
        // and search logic stay out of the view.
        ivBack.setMultipleClick {
            mPresenter.clickBack()
        }

        tvSearch.setMultipleClick {
            mPresenter.clickSearchReturnVisit()
        }
    }

    /**
     * 获取搜索框内容
     */
    override fun getKeyword(): String {
        // The text is returned untrimmed, so spaces typed around the keyword reach the presenter
        // unchanged.
        return etSearch.text.toString()
    }

    /**
     * 设置总条数文字
     */
    override fun setTotalCountText(text: String) {
        tvTotalData.text = text
        // Once shown, the label stays visible, because nothing in this class hides it.
        tvTotalData.visibility = View.VISIBLE
    }
}
