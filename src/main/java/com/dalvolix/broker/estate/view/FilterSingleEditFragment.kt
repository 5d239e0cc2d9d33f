/*
 * Lets the user either pick one range from a list of filter options or type a custom
 * lowest–highest range, and reports whichever was chosen last. Picking a list item clears the
 * typed fields, and confirming a typed range clears the list pick, so at most one of the two is
 * held at a time. The inner adapter holds the current pick and a saved copy. saveStatus snapshots
 * the pick and the typed bounds, and resetSelectedDataWithSaveData restores only the saved pick.
 * getSelectData turns this state into a label, and getSaveDataValue turns it into a value string.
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
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_single_edit.view.*

/**
 * 筛选器的  单选+编辑 框 Fragment
 */
class FilterSingleEditFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_single_edit) {
    private val rangeAdapter: FilterRangeAdapter

    // Filled only when confirm passes validation and emptied when a list item is clicked; an empty
    // string here means no typed range in getSelectData and getSaveDataValue.
    private var lowest = ""  // 用户输入的内容
    private var highest = "" //用户输入的内容
    // Written by saveStatus from lowest and highest.
    private var saveLowest = ""  // 重置(关闭窗体) 配置
    private var saveHighest = "" //重置(关闭窗体) 配置

    init {
        actionBarLine.visibility = View.VISIBLE
        /**RecyclerView初始化*/
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))
        rangeAdapter = FilterRangeAdapter(context)
        recyclerView.adapter = rangeAdapter
        /**点击监听*/
        back.setMultipleClick {
            dismiss()
        }
        btnConfirm.setMultipleClick {
            // Checks run in order: both fields must be filled, then highest must not be below
            // lowest. Each failure shows a toast naming the field by its hint and changes no
            // state. Example: lowest 50 and highest 40 fail, while 50 and 50 pass because only a
            // strictly smaller highest is rejected.
            if (etLowest.isEmpty()) showToast(context, "请输入${etLowest.hint}")
            else if (etHighest.isEmpty()) showToast(context, "请输入${etHighest.hint}")
            else if (etHighest.text.toString().toInt() < etLowest.text.toString().toInt()) {
                showToast(context, "${etHighest.hint}必须大于${etLowest.hint}")
            } else {
                lowest = etLowest.text.toString()
                highest = etHighest.text.toString()
                // Clearing the list pick lets getSelectData fall through to the typed range.
                rangeAdapter.selectData = null
                dismiss(anim = true, selectDataChange = true)
            }
        }
    }

    override fun getTitle(): CharSequence? {
        return titleText.text
    }

    // Replaces the list items but leaves selectData and saveData as they are.
    fun setFilterData(filterData: FilterData) {
        titleText.text = filterData.name
        rangeAdapter.resetNotify(filterData.filters)
    }

    // The hints also name the fields in the validation toasts, and the unit text is appended to
    // the typed-range label in getSelectData.
    fun setEdit(lowest: String, highest: String, unit: String) {
        etLowest.hint = lowest
        etHighest.hint = highest
        tvUnit.text = unit
    }

    // Clears only the list pick; the typed fields and the stored bounds are kept.
    override fun reset() {
        rangeAdapter.selectData = null
        rangeAdapter.notifyDataSetChanged()
    }

    override fun saveStatus() {
        rangeAdapter.saveData = rangeAdapter.selectData
        saveLowest = this.lowest
        saveHighest = this.highest
    }

    // Only the list pick is restored; lowest and highest keep their current values.
    override fun resetSelectedDataWithSaveData() {
        //重置 选择数据源 为 配置(保存) 数据源
        rangeAdapter.selectData = rangeAdapter.saveData
        rangeAdapter.notifyDataSetChanged()
    }

    override fun getSelectData(): String? {
        // A list pick wins over a typed range. Example: lowest "50", highest "100" and unit text
        // "m²" give "50-100m²". With neither, the result is null.
        return if (rangeAdapter.selectData != null) rangeAdapter.selectData!!.name //选择的 name
        else if (lowest.isNotEmpty() && highest.isNotEmpty()) "$lowest-$highest${tvUnit.text}"
        else null
    }

    // Unlike getSelectData, this reads the saved pick, omits the unit (for example "50-100") and
    // returns an empty string instead of null.
    fun getSaveDataValue(): String? {
        return if (rangeAdapter.saveData != null) rangeAdapter.saveData!!.value // 保存的value
        else if (lowest.isNotEmpty() && highest.isNotEmpty()) "$lowest-$highest"
        else ""
    }

    //数据适配器
    inner class FilterRangeAdapter(context: Context) : BaseRecyclerAdapter<FilterBean.Filter>(context, null) {
        /**
         * Compared by equality in onBindViewHolder to decide which row is drawn as selected.
         */
        var selectData: FilterBean.Filter? = null//选中的数据
        var saveData: FilterBean.Filter? = null//配置(保存) 数据

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
            holder.setText(R.id.tvName, bean.name)
            holder.convertView.isSelected = selectData == bean
            holder.convertView.setMultipleClick {
                // The item named "不限" stores null, so it reads the same as having no pick.
                selectData = if ("不限" == bean.name) null else bean
                // Clearing both the fields and the stored bounds keeps getSelectData from
                // reporting a stale typed range.
                etLowest.setText("")
                etHighest.setText("")
                lowest = ""
                highest = ""
                refreshItems()
                dismiss(anim = true, selectDataChange = true)
            }
        }
    }
}
