/*
 * Provides an area filter panel where the user either picks one preset range from a list or types
 * a custom minimum and maximum. Picking a preset clears the typed range, and confirming a typed
 * range clears the preset, so only one of the two is active at a time. Both paths close the panel
 * with dismiss(true, true). getSelectDataValue reads whichever source is active, and getSelectData
 * adds the square-metre unit for display.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_size.view.*

class FilterSizePrice @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FilterBaseView(context, attrs, R.layout.filter_size) {

    // These hold the last confirmed custom bounds apart from the edit texts, so typing that was
    // never confirmed is replaced when resetSelectedDataWithSaveData runs.
    private var lowest: String = ""
    private var highest: String = ""

    private val sizeAdapter: FilterSizeAdapter

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))
        sizeAdapter = FilterSizeAdapter(context)
        recyclerView.adapter = sizeAdapter
        btnConfirm.setMultipleClick {
            when {
                etLowest.isEmpty() -> context.showToast("请输入最小面积")
                etHighest.isEmpty() -> context.showToast("请输入最大面积")
                // The bounds are compared as integers, so "9" sorts below "10", and equal bounds
                // are accepted.
                etHighest.text.toString().toInt() < etLowest.text.toString().toInt() -> context.showToast("最大面积必须大于最小面积")
                else -> {
                    lowest = etLowest.text.toString()
                    highest = etHighest.text.toString()
                    // Clearing the preset lets getSelectDataValue fall through to the typed range.
                    sizeAdapter.selectData = null
                    dismiss(true, true)
                }
            }
        }
    }

    inner class FilterSizeAdapter(context: Context) : BaseRecyclerAdapter<FilterBean.Filter>(context, null) {

        var selectData: FilterBean.Filter? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_single, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
            holder.setText(R.id.filterTitle, bean.name)
            // A row is highlighted when it equals selectData, so a null selectData highlights
            // nothing, including the unlimited row.
            holder.convertView.isSelected = selectData == bean
            holder.convertView.setMultipleClick {
                selectData = if ("不限" == bean.name) null else bean
                lowest = ""
                highest = ""
                etLowest.setText("")
                etHighest.setText("")
                refreshItems()
                this@FilterSizePrice.dismiss(true, true)
            }
        }
    }

    fun setFilterData(size: List<FilterBean.Filter>?) {
        hasFilterData = true
        val data = mutableListOf<FilterBean.Filter>()
        // A null or empty list produces no rows at all, not even the unlimited entry.
        if ((size?.size ?: 0) > 0) {
            // leading "unlimited" entry clears the selection when picked
            data.add(FilterBean.Filter("不限"))
            size?.let { data.addAll(it) }
        }
        sizeAdapter.resetNotify(data)
    }

    override fun reset() {
    }

    override fun saveStatus() {
    }

    override fun resetSelectedDataWithSaveData() {
        etLowest.setText(lowest)
        etHighest.setText(highest)
    }

    override fun getSelectData(): String? {
        val value = getSelectDataValue()
        // An empty value becomes null, which means no area filter is set.
        return if (value.isNullOrEmpty()) null else "$value㎡"
    }

    fun getSelectDataValue(): String {
        return when {
            // A preset takes priority over the typed range. For example, lowest "50" and highest
            // "90" with no preset give "50-90", which getSelectData shows as "50-90㎡".
            sizeAdapter.selectData != null -> sizeAdapter.selectData?.value ?: ""
            lowest.isNotEmpty() && highest.isNotEmpty() -> "$lowest-$highest"
            else -> ""
        }
    }
}
