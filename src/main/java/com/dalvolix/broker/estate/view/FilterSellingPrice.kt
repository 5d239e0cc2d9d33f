/*
 * Shows a price filter where the user either picks one preset price from a list or types a
 * lowest/highest range, then reports the choice with a unit suffix. The two modes exclude each
 * other: confirming a typed range clears the list selection, and tapping a list row clears the
 * typed range. Both paths then close the panel through dismiss(true, true). setFilterData fills
 * the list and unit, resetSelectedDataWithSaveData restores the fields from the last confirmed
 * range, and getSelectData and getTotalPrice read the result.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_selling_price.view.*

class FilterSellingPrice @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FilterBaseView(context, attrs, R.layout.filter_selling_price) {
    // Unit suffix appended by getSelectData; setFilterData replaces it and also shows it in
    // tvUnit.
    private var unit = "万"
    private val priceAdapter: FilterPriceAdapter
    // lowest and highest hold the last confirmed range; both empty means no typed range is active.
    private var lowest: String = ""
    private var highest: String = ""

    init {

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))
        priceAdapter = FilterPriceAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = priceAdapter

        findViewById<TextView>(R.id.btnConfirm).setMultipleClick {
            if (isEmpty(etLowest)) {
                showToast(context, "请输入最低价格")
                return@setMultipleClick
            }
            if (isEmpty(etHighest)) {
                showToast(context, "请输入最高价格")
                return@setMultipleClick
            }
            // Both fields are compared as Ints; for example, lowest 300 and highest 200 is
            // rejected with a toast and nothing is saved.
            if (etHighest.text.toString().toInt() < etLowest.text.toString().toInt()) {
                showToast(context, "最高价格必须大于最小价格")
                return@setMultipleClick
            }
            lowest = etLowest.text.toString()
            highest = etHighest.text.toString()
            // Drops any preset so that getSelectData reports the typed range instead.
            priceAdapter.setSelectData(null)
            dismiss(true, true)
        }
    }

    // reset and saveStatus have empty bodies, so calls to them change nothing in this view.
    override fun reset() {

    }

    override fun saveStatus() {

    }

    fun setFilterData(prices: MutableList<FilterBean.Filter>?, unit: String) {
        this.unit = unit
        tvUnit.text = this.unit
        hasFilterData = true
        val list = mutableListOf<FilterBean.Filter>()
        // The "不限" entry is prepended only when presets exist; null or empty prices give an empty
        // list.
        if ((prices?.size ?: 0) > 0) {
            list.add(FilterBean.Filter("不限"))
            list.addAll(prices!!)
        }
        priceAdapter.resetNotify(list)
    }

    override fun resetSelectedDataWithSaveData() {
        etLowest.setText(lowest)
        etHighest.setText(highest)
    }

    override fun getSelectData(): String? {
        // A preset is checked first; value "100" with unit "万" gives "100万", while a range of 200
        // and 300 gives "200-300 万".
        if (priceAdapter.getSelectData() != null) {
            return "${priceAdapter.getSelectData()!!.value}$unit"
        }
        if (lowest.isNotEmpty() && highest.isNotEmpty()) {
            return "$lowest-$highest $unit"
        }
        return null
    }

    fun getTotalPrice(): String {
        // The order here is the reverse of getSelectData, and no unit is added; with neither mode
        // active the result is "".
        if (lowest.isNotEmpty() && highest.isNotEmpty()) {
            return "$lowest-$highest"
        }
        return priceAdapter.getSelectData()?.value ?: ""
    }

    // Declared inner so that row clicks can clear the outer lowest, highest and the two input
    // fields.
    inner class FilterPriceAdapter(context: Context) : BaseRecyclerAdapter<FilterBean.Filter>(context, null) {
        private var selectData: FilterBean.Filter? = null

        fun setSelectData(bean: FilterBean.Filter?) {
            selectData = bean
        }

        fun getSelectData() = selectData

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_single, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
            holder.setText(R.id.filterTitle, bean.name)
            // A row is highlighted when it equals the current selection by ==, which means
            // Filter's equals.
            holder.convertView.isSelected = selectData == bean
            holder.convertView.setMultipleClick {
                // The "不限" (no limit) entry clears the selection
                if ("不限" == bean.name) {
                    selectData = null
                } else {
                    selectData = bean
                }
                // Picking a row discards the typed range, so only one mode stays active.
                lowest = ""
                highest = ""
                etLowest.setText("")
                etHighest.setText("")
                refreshItems()
                dismiss(true, true)
            }
        }
    }
}
