/*
 * Shows a list of filter options, lets the user pick one, and closes after each pick. The inner
 * adapter holds the current pick and a saved copy. saveStatus copies the pick into the saved slot,
 * resetSelectedDataWithSaveData copies it back, and reset clears only the current pick.
 * getSelectData and getSaveData return the two slots unchanged.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_single.view.*

/**
 * 筛选器的单选Fragment
 */
class FilterSingleFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_single) {
    // Created in init; all selection state lives in this adapter.
    private val singleAdapter: FilterSingleAdapter

    init {
        actionBarLine.visibility = View.VISIBLE
        /**RecyclerView初始化*/
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))
        singleAdapter = FilterSingleAdapter(context)
        recyclerView.adapter = singleAdapter
        /**点击监听*/
        back.setMultipleClick {
            dismiss()
        }
    }

    override fun getTitle(): CharSequence? {
        return titleText.text
    }

    // Replaces the list items but keeps both the current and the saved pick.
    fun setFilterData(filterData: FilterData) {
        titleText.text = filterData.name
        singleAdapter.resetNotify(filterData.filters)
    }

    // The saved pick is kept, so resetSelectedDataWithSaveData can still bring it back.
    override fun reset() {
        singleAdapter.selectData = null
        singleAdapter.notifyDataSetChanged()
    }

    override fun saveStatus() {
        // Copies the reference; if nothing is picked, null is saved.
        singleAdapter.saveData = singleAdapter.selectData
    }

    override fun resetSelectedDataWithSaveData() {
        //重置 选择数据源 为 配置(保存) 数据源
        singleAdapter.selectData = singleAdapter.saveData
        singleAdapter.notifyDataSetChanged()
    }

    // Null means either nothing was picked or the "不限" item was picked.
    override fun getSelectData(): FilterBean.Filter? {
        return singleAdapter.selectData//选择的 Filter
    }

    fun getSaveData(): FilterBean.Filter? {
        return singleAdapter.saveData // 保存的 Filter
    }

    //数据适配器
    inner class FilterSingleAdapter(context: Context) : BaseRecyclerAdapter<FilterBean.Filter>(context, null) {
        var selectData: FilterBean.Filter? = null//选中的数据
        var saveData: FilterBean.Filter? = null//配置(保存) 数据

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
            holder.setText(R.id.tvName, bean.name)
            // The row is highlighted when its bean equals the current pick; notifyDataSetChanged
            // or refreshItems must run after selectData changes, or stale highlights stay on
            // screen.
            holder.convertView.isSelected = selectData == bean
            holder.convertView.setMultipleClick {
                // The "不限" item stores null rather than itself, so it never shows as highlighted.
                selectData = if ("不限" == bean.name) null else bean
                refreshItems()
                // Every click both updates the pick and closes the panel with selectDataChange
                // set.
                dismiss(anim = true, selectDataChange = true)
            }
        }
    }
}
