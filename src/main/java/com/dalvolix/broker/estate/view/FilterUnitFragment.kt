/*
 * Shows a one-level list of building-tree nodes for choosing a single unit, with a header, a
 * confirm button and a breadcrumb of earlier choices. The constructor sets up the header and list
 * and routes the back, reset and confirm buttons to dismissal or to caller-supplied listeners. The
 * inner adapter holds two selections: a live one changed by tapping rows and a saved one.
 * saveStatus copies live into saved, resetSelectedDataWithSaveData copies it back, and reset
 * clears only the live one. This lets a confirmed choice outlast an abandoned edit.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v4.content.ContextCompat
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
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_single_unit.view.*

/**
 * 功能：选择单元
 */
class FilterUnitFragment : FilterBaseFragment {
    // Created in the constructor once the context is known. The selection state lives here rather
    // than in the view.
    private val singleAdapter: FilterSingleAdapter
    private var onItemClickListener: OnItemClickListener? = null
    private var onPostClickListener: OnPostClickListener? = null
    private var onResetClickListener: OnResetClickListener? = null

    //region 初始化

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr, R.layout.filter_single_unit) {

        titleText.text = "选择单元"
        rightText.visibility = View.VISIBLE
        rightText.text = "确定"
        actionBarLine.visibility = View.VISIBLE

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DefaultItemDecoration(context).setDividerPadding(
                DisplayUtil.dp2px(
                    context,
                    13f
                ), 0
            )
        )
        singleAdapter = FilterSingleAdapter(context)
        recyclerView.adapter = singleAdapter

        // Both back controls only dismiss and leave the selection untouched. A caller that wants
        // to drop unconfirmed taps must call resetSelectedDataWithSaveData itself.
        back.setMultipleClick { dismiss() }
        tvBack.setMultipleClick { dismiss() }
        // The reset button clears nothing here. It only notifies the listener, and it does nothing
        // if no listener was set.
        tvReset.setMultipleClick { onResetClickListener?.onClick() }
        rightText.setMultipleClick { onPostClickListener?.onClick() }
        tvMsg.setMultipleClick {}
    }

    override fun getTitle(): CharSequence? =
        titleText.text

    //endregion

    //region 数据源

    fun setFilterData(buildingTree: List<BuildingTreeBean.BuildingTree>?) {
        singleAdapter.resetNotify(buildingTree)
    }

    //endregion

    //region 选择和回调

    fun setCheckName(name: String, name1: String, name2: String) {
        tvMsg1.text = name2
        tvMsg1.visibility = if (name2.isEmpty()) View.GONE else View.VISIBLE

        // With no second level, a trailing separator is added only when name has none. For
        // example, "A" becomes "A > ", while "A > B" is kept unchanged.
        if (name1.isEmpty()) {
            tvMsg.text = if (name.contains(" > ")) name else "$name > "
        } else {
            // With a second level, the result is "A" plus "C" giving "A > C > ", or "A > B" plus
            // "C" giving "A > B > C > ". Either way the text always ends with the separator.
            tvMsg.text = StringBuilder().apply {
                append(name)
                if (!name.contains(" > ")) {
                    append(" > ")
                }
            }.append(name1).append(" > ").toString()
        }

        // An empty third level means the path is still incomplete. In that case the text uses the
        // c_c8000b colour and the extra view is shown.
        if (name2.isEmpty()) {
            tvMsg.setTextColor(ContextCompat.getColor(context, R.color.c_c8000b))
            view.visibility = View.VISIBLE
        } else {
            tvMsg.setTextColor(ContextCompat.getColor(context, R.color.c_cbcbcb))
            view.visibility = View.GONE
        }
    }

    /**
     * 重置
     */
    override fun reset() {
        // saveData is kept, so a later resetSelectedDataWithSaveData can still bring back the last
        // confirmed choice.
        singleAdapter.selectData = null
        singleAdapter.notifyDataSetChanged()
    }

    /**
     * 保存数据
     */
    override fun saveStatus() {
        // Assigns the same object reference without copying it. Both fields then point to one node
        // until the next tap.
        singleAdapter.saveData = singleAdapter.selectData
    }

    /**
     * 通过保存的数据重置数据
     */
    override fun resetSelectedDataWithSaveData() {
        singleAdapter.selectData = singleAdapter.saveData
        singleAdapter.notifyDataSetChanged()
    }

    override fun getSelectData() : BuildingTreeBean.BuildingTree? =
        singleAdapter.selectData

    fun getSaveData(): BuildingTreeBean.BuildingTree? =
        singleAdapter.saveData

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnPostClickListener(onPostClickListener: OnPostClickListener) {
        this.onPostClickListener = onPostClickListener
    }

    fun setOnResetClickListener(onResetClickListener: OnResetClickListener) {
        this.onResetClickListener = onResetClickListener
    }

    //endregion

    inner class FilterSingleAdapter(context: Context) :
        BaseRecyclerAdapter<BuildingTreeBean.BuildingTree>(context, null) {

        var selectData: BuildingTreeBean.BuildingTree? = null
        var saveData: BuildingTreeBean.BuildingTree? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            RecyclerHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_filter_tvselect, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, bean: BuildingTreeBean.BuildingTree) {

            holder.setText(R.id.tvName, bean.text)
            // Uses equals, so which row is highlighted depends on how BuildingTree defines
            // equality.
            holder.convertView.isSelected = selectData == bean

            holder.convertView.setMultipleClick {
                // Tapping the row whose text is "不限" stores null, which is the same state reset
                // produces.
                selectData = if ("不限" == bean.text) null else bean
                refreshItems()
            }
        }

    }

    interface OnItemClickListener {
        fun onClick(stagesList: BuildingTreeBean.BuildingTree, checkName: String)
    }

    interface OnPostClickListener {
        fun onClick()
    }

    interface OnResetClickListener {
        fun onClick()
    }
}
