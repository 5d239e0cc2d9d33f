/*
 * Shows a checkable list of company contacts and forwards each user action (checkbox changes, row
 * clicks, check-all, confirm, search) to the presenter as raw indices, flags or text. The contract
 * setters below let the caller switch the search bar, check-all icon, select modes and bottom bar.
 * Screens opened through startActivityForResult report back via onActivityResult, which hands the
 * result to the presenter unchanged.
 */
package com.dalvolix.broker.oa.view

import android.content.Intent
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.melvovel.widget.SearchBar
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.DepartmentStaffAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.oa.contract.IDepartmentStaffListContract
import com.dalvolix.broker.oa.presenter.DepartmentStaffListPresenter

class DepartmentStaffListActivity : BaseListActivity<DepartmentStaffListPresenter, CompanyContact>(),
        IDepartmentStaffListContract.IDepartmentStaffListView {

    /**
     * Typed alias of mAdapter, assigned in initView; the select-mode setters use !! and throw if
     * they are called before initView has run.
     */
    private var departmentStaffAdapter: DepartmentStaffAdapter? = null

    override fun getRecyclerViewLayoutManager() =  LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white, "", "", 0, "")

    override fun createPresenter() = DepartmentStaffListPresenter(this)

    override fun getRecyclerViewAdapter() = DepartmentStaffAdapter()

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        // The cast holds only while mAdapter is the DepartmentStaffAdapter created by
        // getRecyclerViewAdapter; any other adapter type throws ClassCastException here.
        departmentStaffAdapter = mAdapter as DepartmentStaffAdapter
        departmentStaffAdapter?.setOnItemCheckedChange(object : DepartmentStaffAdapter.OnItemCheckedChangeListener {
            override fun onItemCheckedChange(isChecked: Boolean, index: Int) {
                mPresenter.onItemCheckedChange(isChecked, index)
            }
        })
        // Row clicks are kept apart from checkbox changes, and only the position is forwarded.
        departmentStaffAdapter?.setOnItemClickListener { _, _, position ->
            mPresenter.clickDepartmentStaffItem(position)
        }
        findViewById<TextView>(R.id.tvCheckAll).setMultipleClick {
            mPresenter.clickCheckAll()
        }
        findViewById<TextView>(R.id.tvEnsure).setMultipleClick {
            mPresenter.clickEnsure()
        }
        findViewById<SearchBar>(R.id.searchBar).setOnSearchListener {
            mPresenter.clickSearch(it)
        }
    }

    override fun setSearchBarVisible(visible: Boolean) {
        // GONE removes the search bar from layout, so the list moves up into its space.
        findViewById<SearchBar>(R.id.searchBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setIsCheckAll(isCheckAll: Boolean) {
        // The icon goes on the left side; the three zeros clear any top, right or bottom drawable.
        findViewById<TextView>(R.id.tvCheckAll)?.setCompoundDrawablesWithIntrinsicBounds(
                if (isCheckAll) R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray, 0, 0, 0)
    }

    override fun setDepartmentSelectMode(mode: Int) {
        departmentStaffAdapter!!.setDepartmentSelectMode(mode)
    }

    override fun setStaffSelectMode(mode: Int) {
        departmentStaffAdapter!!.setStaffSelectMode(mode)
    }

    override fun setCheckAllBtnVisible(visible: Boolean) {
        // INVISIBLE, unlike GONE elsewhere, keeps the button's space so the bottom row does not
        // shift.
        findViewById<TextView>(R.id.tvCheckAll).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setCheckLayoutVisible(visible: Boolean) {
        // Bar and divider are toggled together so a divider is never left showing without its bar.
        findViewById<LinearLayout>(R.id.llBottom).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.bottomDivider).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The adapter is redrawn from its current data before the presenter's onResume runs.
        departmentStaffAdapter?.notifyDataSetChanged()
        mPresenter.onResume()
    }

    override fun startActivityForResult(cls: Class<*>, data: Parcelable?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        // The Parcelable is attached under the key "extra" only when it is non-null, so the
        // started screen must cope with a missing extra.
        if (data != null)
            intent.putExtra("extra", data)
        // This call goes to the framework Intent overload, not back into this method.
        startActivityForResult(intent, requestCode)
    }

    override fun getLayoutResId() =  R.layout.activity_department_notice_receiver

    override fun isNeedToolbar() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter receives every result, including cancelled ones and a null data intent.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }
}
