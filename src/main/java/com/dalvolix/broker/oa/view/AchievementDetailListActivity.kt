/*
 * Lists achievement details with a running total, under a header of module, time, department and
 * reset filters. The module and time buttons each toggle a drop-down fragment in flContainer, and
 * the two flags record which panel is open. The presenter drives loading and reads the chosen
 * module id and date range back through the getters. Reset discards both fragments so their
 * selections are lost.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.getColorById
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.StatisticsAchievementAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.OAStatisticsAchievement
import com.dalvolix.broker.oa.contract.IAchievementDetailListContract
import com.dalvolix.broker.oa.presenter.AchievementDetailListPresenter
import com.dalvolix.broker.widget.StatisticsDateTopFragment
import kotlinx.android.synthetic.main.activity_achievement_detail_list.*

class AchievementDetailListActivity : BaseListActivity<AchievementDetailListPresenter, OAStatisticsAchievement.ItemsBean>(), IAchievementDetailListContract.IAchievementDetailListView {

    // Both fragments are created lazily the first time their panel opens and are then reused, so
    // their selections last across hide and show; until then, and after reset, the getters return
    // null.
    private var moduleFilterListFragment: ModuleFilterListFragment? = null
    private var statisticsDateTopFragment: StatisticsDateTopFragment? = null

    // At most one flag is true at a time, because each click handler sets the other flag to false.
    private var isShowModuleFilter: Boolean = false
    private var isShowDateFilter: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_achievement_detail_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "业绩详情", "", 0, "")
    }

    override fun createPresenter(): AchievementDetailListPresenter {
        return AchievementDetailListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<OAStatisticsAchievement.ItemsBean, BaseViewHolder> {
        return StatisticsAchievementAdapter()
    }

    override fun initView() {
        super.initView()
        // A second tap on the same button closes its panel, because the flag is inverted, while
        // the time panel is forced closed.
        tvModule.setMultipleClick {
            isShowModuleFilter = !isShowModuleFilter
            isShowDateFilter = false
            switchFilterView(isShowModuleFilter, isShowDateFilter)
        }

        tvTime.setMultipleClick {
            isShowModuleFilter = false
            isShowDateFilter = !isShowDateFilter
            switchFilterView(isShowModuleFilter, isShowDateFilter)
        }

        // Closes both panels before the presenter handles department selection.
        tvDepartment.setMultipleClick {
            isShowModuleFilter = false
            isShowDateFilter = false
            switchFilterView(isShowModuleFilter, isShowDateFilter)
            mPresenter.clickSelectDepartment()
        }

        // The references are cleared before hiding, so the getters return null from now on and the
        // next open builds a new fragment; hiding still works because it goes through
        // mCurrentFragment rather than these fields.
        tvReset.setMultipleClick {
            moduleFilterListFragment = null
            statisticsDateTopFragment = null
            hideFilterFragment()
            mPresenter?.clickReset()
        }

        // Forwards only the position; the presenter resolves it to an item.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter?.clickItem(position)
        }
    }

    // The parameters shadow the fields of the same name. An open filter shows a blue label with an
    // up arrow, a closed one a gray label with a down arrow. If both are false, for example after
    // reset, both labels turn gray and the shown fragment is hidden.
    private fun switchFilterView(isShowModuleFilter: Boolean, isShowDateFilter: Boolean) {
        tvModule.setTextColor(if (isShowModuleFilter) getColorById(this, R.color.dark_blue) else getColorById(this, R.color.dark_gray))
        tvModule.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isShowModuleFilter) R.mipmap.ic_arrow_up_blue else R.mipmap.ic_arrow_down_gray, 0)
        tvTime.setTextColor(if (isShowDateFilter) getColorById(this, R.color.dark_blue) else getColorById(this, R.color.dark_gray))
        tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isShowDateFilter) R.mipmap.ic_arrow_up_blue else R.mipmap.ic_arrow_down_gray, 0)
        if (isShowModuleFilter) {
            // The Elvis operator keeps an existing fragment, so a reopened panel keeps its earlier
            // choice.
            moduleFilterListFragment = moduleFilterListFragment ?: (ModuleFilterListFragment())
            switchFragmentView(R.id.flContainer, moduleFilterListFragment)
        } else if (isShowDateFilter) {
            statisticsDateTopFragment = statisticsDateTopFragment ?: (StatisticsDateTopFragment())
            switchFragmentView(R.id.flContainer, statisticsDateTopFragment)
        } else {
            hideCurrentFragment()
        }
    }

    override fun setTotalAmount(amount: String) {
        tvTotalAmount.text = amount
    }

    // Back closes an open filter panel first; it leaves the screen only when no panel is open.
    override fun onBackPressed() {
        if (isShowModuleFilter || isShowDateFilter) {
            hideFilterFragment()
        } else {
            super.onBackPressed()
        }

    }

    // Hides whatever mCurrentFragment holds, but only when it is added; commitAllowingStateLoss
    // lets this run after the state has been saved without throwing.
    private fun hideCurrentFragment() {
        val currentFragment = mCurrentFragment
        if (currentFragment != null) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (currentFragment.isAdded) {
                fragmentTransaction.hide(currentFragment)
            }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    // Part of the view contract, so the presenter can also close the panels.
    override fun hideFilterFragment() {
        isShowModuleFilter = false
        isShowDateFilter = false
        switchFilterView(isShowModuleFilter, isShowDateFilter)
    }

    // Null when the module panel was never opened, was reset, or has no selection.
    override fun getSelectedModuleId(): String? {
        return moduleFilterListFragment?.getSelectedModule()?.id
    }

    override fun getStartTime(): String? {
        return statisticsDateTopFragment?.startTime
    }

    override fun getEndTime(): String? {
        return statisticsDateTopFragment?.endTime
    }

}
