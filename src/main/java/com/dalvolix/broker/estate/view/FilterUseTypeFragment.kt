/*
 * A two-level use-type picker: the first list shows FilterData categories, and tapping one opens a
 * second list with that category's filters, each of which can be checked. The checked state lives
 * on the Filter objects themselves. The confirm button copies it into selectData, keyed by
 * category value. saveStatus and resetSelectedDataWithSaveData move that map to and from saveData,
 * and show rebuilds the check marks and the pressed category from selectData each time the panel
 * opens.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.FilterBean.Filter
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.utils.DisplayUtil

class FilterUseTypeFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_usetype) {

    val type1Adapter: UseType1Adapter
    val type2Adapter: UseType2Adapter
    /**
     * Snapshot of selectData taken by saveStatus; it holds the same list objects that selectData
     * held at that moment.
     */
    private val saveData: HashMap<String, MutableList<String>> = HashMap()
    /**
     * Category value to list of checked filter values, rebuilt only by the confirm button and
     * cleared by reset.
     */
    private val selectData: HashMap<String, MutableList<String>> = HashMap()

    init {
        findViewById<TextView>(R.id.rightText).run {
            text = "确定"
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.titleText).run {
            text = "用途"
        }
        findViewById<View>(R.id.actionBarLine).run {
            visibility = View.VISIBLE
        }

        // The second list starts hidden and is only shown once a category is pressed, or when show
        // finds a saved selection.
        findViewById<RecyclerView>(R.id.recycler1).run {
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<RecyclerView>(R.id.recycler1).run {
            addItemDecoration(
                context.let {
                    DefaultItemDecoration(it)
                        .setDividerPadding(DisplayUtil.dp2px(it, 10f), 0)
                }
            )
        }
        type1Adapter = UseType1Adapter(context)
        findViewById<RecyclerView>(R.id.recycler1).run {
            adapter = type1Adapter
        }
        findViewById<RecyclerView>(R.id.recycler2).run {
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<RecyclerView>(R.id.recycler2).run {
            addItemDecoration(
                context.let {
                    DefaultItemDecoration(it)
                        .setDividerPadding(DisplayUtil.dp2px(it, 10f), 0)
                }
            )
        }
        type2Adapter = UseType2Adapter(context)
        findViewById<RecyclerView>(R.id.recycler2).run {
            adapter = type2Adapter
        }
        recycler2Visible(View.GONE)

        findViewById<ImageView>(R.id.back).setMultipleClick {
            dismiss()
        }

        findViewById<TextView>(R.id.rightText).run {
            setMultipleClick {
                // Clearing first means the lookup below always misses, so every category gets a
                // fresh list and the lists held by saveData are never changed in place.
                selectData.clear()
                type1Adapter.datas?.forEach { data ->
                    val filters = selectData.get(data.value!!) ?: mutableListOf<String>()
                    filters.clear()
                    data.filters.forEach { filter ->
                        if (filter.isCheck)
                            filters.add(filter.value!!)
                    }
                    // Every category gets an entry, even one with an empty list, so after any
                    // confirm selectData is empty only if the first adapter has no data.
                    selectData.put(data.value!!, filters)
                }
                dismiss(true, true)
            }
        }
    }

    /**
     * Returns whatever text the title view currently holds, which the init block sets.
     */
    override fun getTitle(): CharSequence? {
        return findViewById<TextView>(R.id.titleText).text
    }

    /**
     * Replaces only the category list; selectData and saveData keep their keys and are matched
     * against the new data by value on the next show.
     */
    fun setFilterData(filterDatas: MutableList<FilterData>) {
        type1Adapter.resetNotify(filterDatas)
    }

    override fun show(anim: Boolean) {
        super.show(anim)
        // With no stored selection, all check marks and the pressed category are dropped, so edits
        // made without confirming do not survive reopening.
        if (selectData.size == 0) {
            type1Adapter.datas?.forEach { data ->
                data.filters.forEach { filter ->
                    filter.isCheck = false
                }
            }
            type1Adapter.pressed = null
            recycler2Visible(View.GONE)
        } else {
            // Only the first category, in list order, that has a checked filter becomes pressed
            // and has its filters shown; later matches only get their check marks.
            var first = true
            type1Adapter.datas?.forEach { data ->
                val selectFilterIds: MutableList<String>? = selectData.get(data.value)
                data.filters.forEach { filter ->
                    run {
                        filter.isCheck = filterIsSelect(filter, selectFilterIds)
                        if (filter.isCheck && first) {
                            type1Adapter.pressed = data
                            recycler2Visible(View.VISIBLE)
                            type2Adapter.resetNotify(data.filters)
                            first = false
                        }
                    }
                }
            }
        }
        type1Adapter.notifyDataSetChanged()
        type2Adapter.notifyDataSetChanged()
    }

    /**
     * Linear search by value that returns the first matching filter, or null when the id no longer
     * exists in this category.
     */
    private fun getFilter(filterData: FilterData, filterId: String): Filter? {
        filterData.filters.forEach { filter ->
            if (filter.value == filterId) {
                return filter
            }
        }
        return null
    }

    /**
     * A null list, meaning the category has no entry in selectData, gives false for every filter.
     */
    private fun filterIsSelect(filter: Filter, selectFilters: MutableList<String>?): Boolean {
        selectFilters?.forEach { selectFilterId ->
            run {
                if (filter.value == selectFilterId) return true
            }
        }
        return false
    }

    /**
     * Showing the second list sets the first list's width to 0, and hiding it restores
     * MATCH_PARENT so the first list fills the row again.
     */
    internal fun recycler2Visible(visible: Int) {
        findViewById<RecyclerView>(R.id.recycler2).run {
            visibility = visible
        }
        findViewById<RecyclerView>(R.id.recycler1).run {
            val layoutParams =
                layoutParams as LinearLayout.LayoutParams
            if (visible == View.VISIBLE) {
                layoutParams.width = 0
            } else {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
            setLayoutParams(layoutParams)
        }
    }

    //        重置
    override fun reset() {
        // Only the stored selection and the check marks are cleared; the pressed category and the
        // second list's visibility are left alone, and the next show resets them because
        // selectData is then empty.
        selectData.clear()
        type1Adapter.datas?.forEach { data ->
            data.filters.forEach { filter ->
                filter.isCheck = false
            }
        }
    }

    //    保存当前选择的
    override fun saveStatus() {
        saveData.clear()
        saveData.putAll(selectData)
    }

    //        把保存的数据填充进去
    override fun resetSelectedDataWithSaveData() {
        selectData.clear()
        selectData.putAll(saveData)
    }

    //    获取已经选择的filter
    override fun getSelectData(): String {
        // Builds "categoryName-filterName" pairs joined by commas, in category list order. For
        // example, category A with x and y checked gives ",A-x,A-y", and the leading comma is then
        // removed.
        if (selectData.size == 0 || type1Adapter.datas == null) {
            return ""
        }
        var result = ""
        type1Adapter.datas!!.forEach { filterData ->
            val filterIds = selectData.get(filterData.value)
            if (filterIds != null && filterIds.size > 0) {
                filterIds.forEach { filterId ->
                    run {
                        val filter = getFilter(filterData, filterId)
                        // Stored ids that no longer match a filter in the current data are skipped
                        // silently.
                        if (filter != null) {
                            result += "," + filterData.name + "-" + filter.name
                        }
                    }
                }
            }
        }
        if (result.length != 0)
            result = result.substring(1)
        return result
    }

    /**
     * Unlike getSelectData, this uses raw category and filter values from the saved snapshot. Its
     * order follows HashMap iteration, not the list order.
     */
    fun getSaveData(): String {
        var saveDataStr = ""
        saveData.entries.forEach {
            it.value.forEach { selectId ->
                saveDataStr += "," + it.key + "-" + selectId
            }
        }
        if (saveDataStr.length != 0)
            saveDataStr = saveDataStr.substring(1)
        return saveDataStr
    }

    inner class UseType1Adapter constructor(context: Context) :
        BaseRecyclerAdapter<FilterData>(context, null) {

        /**
         * The category whose filters the second list is showing; null when none is shown.
         */
        var pressed: FilterData? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            var layout =
                LayoutInflater.from(mContext).inflate(R.layout.item_filter_usetype, parent, false)
            return RecyclerHolder(layout)
        }

        private fun filterDataIsCheck(data: FilterData): Boolean {
            data.filters.forEach { filter ->
                if (filter.isCheck)
                    return true
            }
            return false
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterData) {
            var textView = holder.getView(R.id.usetypeName) as TextView
            textView.text = bean.name
            // The row's own selected state marks the pressed category, and the text's selected
            // state marks a category that has any checked filter.
            holder.convertView.isSelected = pressed == bean
            textView.isSelected = filterDataIsCheck(bean)
            holder.convertView.setMultipleClick {
                when {
                    // Tapping the already pressed category does nothing; the return also skips the
                    // refreshItems call at the end.
                    holder.convertView.isSelected -> {//之前被点击
                        return@setMultipleClick
                    }
                    "不限" == bean.name -> {
                        pressed = null
                        datas!!.forEach { data ->
                            data.filters.forEach { filter ->
                                filter.isCheck = false
                            }
                        }
                        recycler2Visible(View.GONE)
                        refreshItems()
                    }
                    else -> {
                        pressed = bean
                        recycler2Visible(View.VISIBLE)
                        type2Adapter.resetNotify(bean.filters)
                    }
                }
                refreshItems()
            }
        }
    }

    inner class UseType2Adapter constructor(context: Context) :
        BaseRecyclerAdapter<Filter>(context, null) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            var layout =
                LayoutInflater.from(mContext).inflate(R.layout.item_filter_usetype2, parent, false)
            return RecyclerHolder(layout)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: Filter) {
            var textView = holder.getView(R.id.usetypeName) as TextView
            textView.text = bean.name
            textView.isSelected = bean.isCheck
            holder.convertView.setMultipleClick {
                if ("不限" == bean.name) {
                    // Unchecks every filter in the shown category, including this entry itself.
                    datas!!.forEach { filter ->
                        filter.isCheck = false
                    }
                } else {
                    // Other entries toggle independently, so several filters in one category can
                    // be checked at the same time.
                    bean.isCheck = !bean.isCheck
                }
                // Refreshes the first list so a category's highlight follows whether it still has
                // any checked filter.
                type1Adapter.notifyDataSetChanged()
                refreshItems()
            }
        }

    }

}
