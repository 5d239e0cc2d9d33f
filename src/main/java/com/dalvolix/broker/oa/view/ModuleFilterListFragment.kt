/*
 * Shows a two-level module picker: a left list of first-level modules and a right list of
 * sub-modules, each with its own ModuleFilterAdapter. Item clicks go to the presenter by position,
 * and the presenter sends lists back through setLeftDataList and setRightDataList. Until the first
 * click, incoming lists are pre-checked from the DModuleFilter extras' lastSelected. The
 * presenter's current choice is exposed through getSelectedModule.
 */
package com.dalvolix.broker.oa.view

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.StateLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ModuleFilterAdapter
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.extra.DModuleFilter
import com.dalvolix.broker.oa.contract.IModuleFilterListContract
import com.dalvolix.broker.oa.presenter.ModuleFilterListPresenter

/**
 * 模块列表
 */
class ModuleFilterListFragment
  : BaseListFragment<ModuleFilterListPresenter, ApprovalHandleType>(),
    IModuleFilterListContract.IModuleFilterListView {

  override fun createPresenter() = ModuleFilterListPresenter(this)

  override fun getRecyclerViewAdapter(): BaseQuickAdapter<ApprovalHandleType, BaseViewHolder> = ModuleFilterAdapter()

  override fun getLayoutResId() = R.layout.fragment_module_filter

  override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager
      = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

  private lateinit var moduleFilterAdapter: ModuleFilterAdapter
  private lateinit var subModuleFilterAdapter: ModuleFilterAdapter

  override fun initView(view: View?) {
    super.initView(view)
    //强制设置两个列表的高度为 StateLayout 的高度
    if (extras != null) {
      // post waits until after layout so measuredHeight is valid. The !! throws if the StateLayout
      // cannot be found at that point.
      requireView().findViewById<StateLayout>(R.id.stateLayout)?.post {
        requireView().findViewById<RecyclerView>(R.id.rvLeft)?.layoutParams?.apply {
          height = requireView().findViewById<StateLayout>(R.id.stateLayout)?.measuredHeight!!
        }
        requireView().findViewById<RecyclerView>(R.id.rvRight)?.layoutParams?.apply {
          height = requireView().findViewById<StateLayout>(R.id.stateLayout)?.measuredHeight!!
        }
      }
    }
    //一级模块
    moduleFilterAdapter = ModuleFilterAdapter()
    moduleFilterAdapter.setOnItemClickListener { _, _, pos ->
      isClickItem = true
      mPresenter?.clickLeftItem(pos)
    }
    initRecyclerView(requireView().findViewById(R.id.rvLeft), recyclerViewLayoutManager, moduleFilterAdapter, false)
    //二级模块
    subModuleFilterAdapter = ModuleFilterAdapter()
    subModuleFilterAdapter.setOnItemClickListener { _, _, pos ->
      isClickItem = true
      mPresenter?.clickRightItem(pos)
    }
    initRecyclerView(requireView().findViewById(R.id.rvRight), recyclerViewLayoutManager, subModuleFilterAdapter, false)
  }

  override fun setLeftDataList(dataList: List<ApprovalHandleType>) {
    //进入界面默认选择上一次已选的
    if (!isClickItem) {
      (extras as? DModuleFilter)?.apply {
        // The left item is matched against the last selection's parent, e.g. lastSelected.parentId
        // 5 checks the item with id 5 and unchecks the rest.
        dataList.forEach { item ->
          lastSelected?.let { item.isChecked = (it.parentId == item.id) }
        }
      }
    }
    moduleFilterAdapter.setNewData(dataList)
  }

  override fun setRightDataList(dataList: List<ApprovalHandleType>) {
    //进入界面默认选择上一次已选的
    if (!isClickItem) {
      (extras as? DModuleFilter)?.apply {
        // The right item is matched by its own id, so only the previously chosen sub-module stays
        // checked.
        dataList.forEach { item ->
          lastSelected?.let { item.isChecked = (it.id == item.id) }
        }
      }
    }
    subModuleFilterAdapter.setNewData(dataList)
  }

  override fun showLoadingView() {
    super.showLoadingView()
    // Loading and error states get a white background, and content gets a transparent one.
    requireView().findViewById<StateLayout>(R.id.stateLayout).setBackgroundColor(Color.WHITE)
  }

  override fun showErrView() {
    super.showErrView()
    requireView().findViewById<StateLayout>(R.id.stateLayout).setBackgroundColor(Color.WHITE)
  }

  override fun showContentView() {
    super.showContentView()
    requireView().findViewById<StateLayout>(R.id.stateLayout).setBackgroundColor(Color.TRANSPARENT)
  }

  fun getSelectedModule() = mPresenter?.selectedItem

  // Starts false and is never reset here, so pre-checking applies only before the user's first
  // click.
  private var isClickItem = false
}
