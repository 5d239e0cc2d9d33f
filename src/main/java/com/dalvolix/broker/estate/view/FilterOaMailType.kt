/*
 * Shows a single-choice list of FilterBean.Filter options inside a FilterBaseView panel.
 * setFilterData loads the options into the inner adapter. Tapping a row stores it as the adapter's
 * selectData, redraws the rows and dismisses the panel. The two getters then read the chosen
 * item's name or value. The selection lives only in the adapter, and the reset, save and restore
 * hooks here keep no separate copy of it.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.utils.DisplayUtil

class FilterOaMailType @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FilterBaseView(context, attrs, R.layout.filter_oa_mail_type) {
    private val priceAdapter: FilterPriceAdapter

    init {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                DefaultItemDecoration(context)
                        .setDividerPadding(DisplayUtil.dp2px(context, 13f), 0)
        )
        priceAdapter = FilterPriceAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = priceAdapter
    }

    fun setFilterData(prices: List<FilterBean.Filter>?) {
        // Marks the base view as loaded even when the list is null or empty, because an empty list
        // is still pushed to the adapter below.
        hasFilterData = true
        // Copying into a new ArrayList turns null input into an empty list, so the adapter never
        // shares the caller's list.
        val list = ArrayList<FilterBean.Filter>()
        if (null != prices && prices.size > 0) {
            list.addAll(prices)
        }
        priceAdapter.resetNotify(list)
    }

    override fun reset() {

    }

    override fun saveStatus() {

    }

    override fun resetSelectedDataWithSaveData() {

    }

    override fun getSelectData(): String? {
        if (null != priceAdapter.selectData) {
            return priceAdapter.selectData!!.name.toString()
        }
        return null
    }

    /**
     * Same null rule as getSelectData, but returns the chosen item's value instead of its name.
     */
    fun getSelectDataValue(): String? {
        if (null != priceAdapter.selectData) {
            return priceAdapter.selectData!!.value.toString()
        }
        return null
    }

    inner class FilterPriceAdapter(context: Context) : BaseRecyclerAdapter<FilterBean.Filter>(context, null) {
        var selectData: FilterBean.Filter? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_oa_mail_filter_single, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
            holder.setText(2131298282, bean.name)
            // Rows are highlighted by equality with the stored item, so only rows equal to
            // selectData appear selected.
            holder.convertView.isSelected = selectData == bean

            // A tap stores the item, redraws every row so the old highlight clears, then calls
            // dismiss(true, true) on the enclosing view.
            holder.convertView.setMultipleClick {
                selectData = bean
                refreshItems()
                dismiss(true, true)
            }
        }
    }
}
