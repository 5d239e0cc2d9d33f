/*
 * Shows a searchable, filterable list of Material items and hands every user action to
 * MaterialManagePresenter. The base list activity builds the list from the layout manager and
 * adapter returned here, and initView routes back, filter, search and row clicks to the presenter.
 * The presenter reads the search text through getKeyword, sets the title and calls showFilterList,
 * whose popup reports the chosen filter back through clickFilterItem. The base toolbar is turned
 * off, so the layout's own title bar shows the title and anchors the popup.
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
import com.dalvolix.broker.adapter.AdvocateMaterialManageAdapter
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IMaterialManageContract
import com.dalvolix.broker.decoration.presenter.MaterialManagePresenter
import com.dalvolix.broker.estate.dialog.SingleSelectPop
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.activity_material_manage.*

class MaterialManageActivity : BaseListActivity<MaterialManagePresenter, Material>(),
        IMaterialManageContract.IMaterialManageView {
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun createPresenter() = MaterialManagePresenter(this)
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Material, BaseViewHolder> = AdvocateMaterialManageAdapter()

    override fun initView() {
        super.initView()
        ivBack.setMultipleClick { finishActivity() }
        tvFilter.setMultipleClick { mPresenter.clickFilter() }
        // Only the tapped row's position is passed, not the Material itself.
        mAdapter.setOnItemClickListener { _, _, i -> mPresenter.clickMaterialItem(i) }
        tvSearch.setMultipleClick { mPresenter.clickSearch() }
    }

    override fun setTitle(title: String) {
        tvTitle.text = title
    }

    override fun getKeyword() = etSearch.text.toString()

    // This is rebuilt on every showFilterList call, and the item callback reads the field at click
    // time, so it acts on the most recently shown popup. Reading it before the first call throws
    // UninitializedPropertyAccessException.
    private lateinit var singleSelectPop: SingleSelectPop<PopSortAdapter.Filter>

    override fun showFilterList(filterList: MutableList<PopSortAdapter.Filter>) {
        singleSelectPop = SingleSelectPop(mContext, tvFilter)
        singleSelectPop.setAdapter(PopSortAdapter(mContext, filterList,
                object : PopSortAdapter.DataHelper<PopSortAdapter.Filter> {
                    override fun itemClick(loadData: Boolean) {
                        singleSelectPop.dismiss()
                        // selectFilter may be null. In that case the label is cleared and null is
                        // still passed to the presenter.
                        val filter = singleSelectPop.selectFilter
                        tvFilter?.text = filter?.adapterName
                        mPresenter.clickFilterItem(filter)
                    }

                    override fun getAdapterName(bean: PopSortAdapter.Filter) = bean.adapterName

                    override fun getSelectData(bean: PopSortAdapter.Filter) = bean
                }))
        // Caps the option list at 350 dp, converted to pixels for the current screen.
        singleSelectPop.setRecyclerMaxHeight(DisplayUtil.dp2px(this@MaterialManageActivity, 350f))
        // From API 24 the popup is placed at an absolute screen position, with x 0 and y at the
        // title bar's bottom edge. For example, a bar at screen y 60 with height 120 puts the
        // popup top at 180. Older versions drop it directly below the bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            rlTitleBar.getLocationOnScreen(location)
            singleSelectPop.showAtLocation(rlTitleBar, 0, 0, location[1] + rlTitleBar.height)
        } else {
            singleSelectPop.showAsDropDown(rlTitleBar)
        }
    }

    override fun getLayoutResId() = R.layout.activity_material_manage
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }
}
