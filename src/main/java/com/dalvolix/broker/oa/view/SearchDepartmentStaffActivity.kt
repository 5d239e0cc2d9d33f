/*
 * Shows a checkable list of department staff (CompanyContact) with a bottom bar that holds
 * check-all and confirm buttons. The view passes every input on to SearchDepartmentStaffPresenter:
 * item check changes, check-all clicks and confirm clicks. The presenter calls back through the
 * set* methods to change the select mode, the bar's visibility and the check-all icon.
 * setStaffSelectMode uses departmentStaffAdapter, so it must not be called before initView has
 * run.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.DepartmentStaffAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.oa.contract.ISearchDepartmentStaffContract
import com.dalvolix.broker.oa.presenter.SearchDepartmentStaffPresenter

/**
 * 搜索部门内部成员页面
 */
class
SearchDepartmentStaffActivity : BaseListActivity<SearchDepartmentStaffPresenter, CompanyContact>(), ISearchDepartmentStaffContract.ISearchDepartmentStaffView {
    // Typed handle on the list adapter, assigned in initView. It is null until then, and the !!
    // uses below throw if they run earlier.
    private var departmentStaffAdapter: DepartmentStaffAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_department_staff
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "通讯录", "", 0, "")
    }

    override fun createPresenter(): SearchDepartmentStaffPresenter {
        return SearchDepartmentStaffPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<CompanyContact, BaseViewHolder> {
        return DepartmentStaffAdapter()
    }

    override fun initView() {
        super.initView()
        // The as cast throws if mAdapter is null or is not a DepartmentStaffAdapter.
        departmentStaffAdapter = mAdapter as DepartmentStaffAdapter
        // Passes the new checked state and the row index straight to the presenter.
        departmentStaffAdapter!!.setOnItemCheckedChange(object : DepartmentStaffAdapter.OnItemCheckedChangeListener {
            override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                mPresenter.onItemCheckedChange(isChecked, index)
            }

        })

        val tvCheckAll = findViewById<TextView>(R.id.tvCheckAll)
        tvCheckAll.setMultipleClick {
            mPresenter.clickCheckAll()
        }

        val tvEnsure = findViewById<TextView>(R.id.tvEnsure)
        tvEnsure.setMultipleClick {
            mPresenter.clickEnsure()
        }
    }

    override fun setStaffSelectMode(mode: Int) {
        departmentStaffAdapter!!.setStaffSelectMode(mode)
    }

    override fun setCheckAllBtnVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space in the bottom bar, so the bar's layout does not shift
        // when the button is hidden.
        findViewById<TextView>(R.id.tvCheckAll).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setCheckLayoutVisible(visible: Boolean) {
        // Unlike the check-all button, the bar and its divider use GONE, so they give up their
        // space when hidden.
        findViewById<LinearLayout>(R.id.llBottom).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.bottomDivider).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setIsCheckAll(isCheckAll: Boolean) {
        // Only the left drawable is set, and 0 for the other three sides means no drawable there.
        findViewById<TextView>(R.id.tvCheckAll).setCompoundDrawablesWithIntrinsicBounds(if (isCheckAll) R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray, 0, 0, 0)
    }

}
