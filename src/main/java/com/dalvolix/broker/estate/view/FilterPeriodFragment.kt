/*
 * Lets the user pick one BuildingTreeBean.BuildingTree period from a list shown under a titled
 * header with back, reset and confirm buttons. The inner adapter holds two values: selectData is
 * the working choice that taps change, and saveData is a snapshot taken by saveStatus.
 * resetSelectedDataWithSaveData rolls the working choice back to that snapshot, and reset clears
 * only the working choice. The reset and confirm buttons change nothing themselves; they only
 * forward to listeners set by the caller. Each row tap also reports the tapped item, the current
 * tvMsg text and the item text to onItemClickListener.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.utils.DisplayUtil

class FilterPeriodFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_single_period) {

    private val singleAdapter = FilterSingleAdapter(context)
    private var onItemClickListener: OnItemClickListener? = null
    private var onPostClickListener: OnPostClickListener? = null
    private var onResetClickListener: OnResetClickListener? = null

    override fun getTitle(): CharSequence? {
        val text = findViewById<View>(R.id.titleText) as TextView
        return text.text
    }

    /**
     * Null means either no choice has been made or the "不限" row was tapped last, since that row
     * clears the selection.
     */
    override fun getSelectData(): BuildingTreeBean.BuildingTree? {
        return singleAdapter.selectData
    }

    /**
     * The last choice committed by saveStatus; it is not affected by reset.
     */
    val saveData: BuildingTreeBean.BuildingTree?
        get() = singleAdapter.saveData

    init {
        // 设置标题为选择期数
        val title = findViewById<View>(R.id.titleText) as TextView
        title.text = "选择期数"

        // 设置右侧确定操作按钮的文本及显示
        val rightText = findViewById<View>(R.id.rightText) as TextView
        rightText.visibility = View.VISIBLE
        rightText.text = "确定"

        // 设置标题下方的分界线显示
        val actionBarLine = findViewById<View>(R.id.actionBarLine)
        actionBarLine.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DefaultItemDecoration(context)
            .setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = singleAdapter

        findViewById<TextView>(R.id.back).setMultipleClick {
            this.dismiss()
        }

        findViewById<TextView>(R.id.tvBack).setMultipleClick {
            this.dismiss()
        }

        // The reset and confirm buttons only invoke their listeners, and nothing happens if no
        // listener has been set.
        findViewById<TextView>(R.id.tvReset).setMultipleClick {
            onResetClickListener?.onClick()
        }

        findViewById<TextView>(R.id.rightText).setMultipleClick {
            onPostClickListener?.onClick()
        }

        findViewById<TextView>(R.id.tvMsg).setMultipleClick {
        }
    }

    fun setFilterData(buildingTree: List<BuildingTreeBean.BuildingTree>?) {
        singleAdapter.resetNotify(buildingTree)
    }

    /**
     * The text set here is read back on every row tap and passed as the listener's checkName
     * argument.
     */
    fun setCheckName(checkName:String) {
        val tvMsg = findViewById<TextView>(R.id.tvMsg)
        tvMsg.text = checkName
    }

    /**
     * Clears only the working choice, so a later resetSelectedDataWithSaveData can still bring
     * back the saved one.
     */
    override fun reset() {
        singleAdapter.selectData = null
        singleAdapter.notifyDataSetChanged()
    }

    /**
     * Example: select A, call saveStatus, then select B; a restore highlights A again.
     */
    override fun saveStatus() {
        singleAdapter.saveData = singleAdapter.selectData
    }

    override fun resetSelectedDataWithSaveData() {
        singleAdapter.selectData = singleAdapter.saveData
        singleAdapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnPostClickListener(onPostClickListener: OnPostClickListener) {
        this.onPostClickListener = onPostClickListener
    }

    fun setOnResetClickListener(onResetClickListener: OnResetClickListener) {
        this.onResetClickListener = onResetClickListener
    }

    interface OnItemClickListener {
        fun onClick(buildingTree: BuildingTreeBean.BuildingTree, checkName: String, checkName1: String)
    }

    interface OnPostClickListener {
        fun onClick()
    }

    interface OnResetClickListener {
        fun onClick()
    }

    inner class FilterSingleAdapter(context: Context) : BaseRecyclerAdapter<BuildingTreeBean.BuildingTree>(context, null) {

        var selectData: BuildingTreeBean.BuildingTree? = null
        /**
         * Written only by saveStatus and read by the restore and by the saveData property.
         */
        var saveData: BuildingTreeBean.BuildingTree? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_filter_tvselect, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: BuildingTreeBean.BuildingTree) {
            holder.setText(2131298459, bean.text)
            // The "不限" row is never highlighted, because tapping it leaves selectData null.
            holder.convertView.isSelected = selectData == bean

            holder.convertView.setMultipleClick {
                // Choosing "不限" clears the selection, so getSelectData returns null just as it
                // does after reset.
                selectData = if ("不限" == bean.text) null else bean
                refreshItems()

                // The listener receives the tapped bean even when it is the "不限" row and
                // selectData has just been set to null.
                onItemClickListener?.onClick(bean, findViewById<TextView>(R.id.tvMsg).text.toString(), bean.text.toString())
            }
        }
    }
}
