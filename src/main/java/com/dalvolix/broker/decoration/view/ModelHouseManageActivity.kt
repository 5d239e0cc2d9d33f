/*
 * Lists model houses in a searchable, filterable view, with the presenter deciding what each click
 * does. The base list activity uses the layout manager, adapter and decoration flag given here,
 * and initView sends back, row, filter and search clicks to ModelHouseManagePresenter. The
 * presenter pulls the typed keyword through getKeyword and opens the filter popup through
 * showFilterList. A choice in that popup updates the filter label and goes back through
 * clickFilterItem.
 */
package com.dalvolix.broker.decoration.view

import android.os.Build
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ModelHouseManageAdapter
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IModelHouseManageContract
import com.dalvolix.broker.decoration.presenter.ModelHouseManagePresenter
import com.dalvolix.broker.estate.dialog.SingleSelectPop
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.activity_model_house_manage.*

/**
 * 样板间管理
 */
class ModelHouseManageActivity : BaseListActivity<ModelHouseManagePresenter, ModelHouseInfo>(),
        IModelHouseManageContract.IModelHouseManageView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    // Turns off the base list activity's item decoration for this screen.
    override fun isNeedItemDecoration() = false
    override fun createPresenter() = ModelHouseManagePresenter(this)
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<ModelHouseInfo, BaseViewHolder> = ModelHouseManageAdapter()
    override fun initView() {
        super.initView()
        ivBack.setMultipleClick { finishActivity() }
        // Hands the presenter only the adapter position of the tapped house.
        mAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickHouseItem(i) }
        tvFilter.setMultipleClick { mPresenter.clickFilter() }
        tvSearch.setMultipleClick { mPresenter.clickSearch() }
    }

    override fun getLayoutResId() = R.layout.activity_model_house_manage
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }

    override fun getKeyword() = etSearch.text.toString()

    // This is reassigned on each showFilterList call, and the click callback looks it up when a
    // filter is tapped, so it dismisses the popup that was just shown. Reading it before the first
    // call throws UninitializedPropertyAccessException.
    private lateinit var singleSelectPop: SingleSelectPop<PopSortAdapter.Filter>
    override fun showFilterList(filterList: MutableList<PopSortAdapter.Filter>) {
        singleSelectPop = SingleSelectPop(mContext, tvFilter)
        singleSelectPop.setAdapter(PopSortAdapter(mContext, filterList,
                object : PopSortAdapter.DataHelper<PopSortAdapter.Filter> {
                    override fun itemClick(loadData: Boolean) {
                        singleSelectPop.dismiss()
                        // The selected filter can be null. A null clears the label text and is
                        // still forwarded to the presenter.
                        val filter = singleSelectPop.selectFilter
                        tvFilter?.text = filter?.adapterName
                        mPresenter.clickFilterItem(filter)
                    }

                    override fun getAdapterName(bean: PopSortAdapter.Filter) = bean.adapterName

                    override fun getSelectData(bean: PopSortAdapter.Filter) = bean
                }))
        // Limits the popup's list to 350 dp in pixels.
        singleSelectPop.setRecyclerMaxHeight(DisplayUtil.dp2px(this, 350f))
        // On API 24 and above the popup's top is set to the title bar's bottom in screen
        // coordinates, at x 0. For example, a bar at y 40 that is 150 px tall gives y 190. Below
        // API 24 it is shown as a drop-down under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            rlTitleBar.getLocationOnScreen(location)
            singleSelectPop.showAtLocation(rlTitleBar, 0, 0, location[1] + rlTitleBar.height)
        } else {
            singleSelectPop.showAsDropDown(rlTitleBar)
        }
    }
}
