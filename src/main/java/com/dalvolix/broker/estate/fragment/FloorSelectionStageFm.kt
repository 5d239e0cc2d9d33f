/*
 * Shows building-tree nodes as a single-choice list for a tab page and prepares a footer whose
 * title asks the host to edit the stage count. The host passes items in through setData and
 * registers the two listeners. A tap marks one row as selected, redraws the rows and hands the
 * node to OnItemClickListener. setData must wait until initViews has run, because the adapter is a
 * lateinit field created there. The listeners are read at tap time, so they can be set at any
 * point.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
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
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.fm_foor_selection.*

class FloorSelectionStageFm:BaseFm() {

    override val layout: Int
            get() = R.layout.fm_foor_selection

    // Created in initViews, and holds the current single selection for this page.
    private lateinit var singleAdapter: FilterSingleAdapter
    private lateinit var footView: View
    private var onItemClickListener: OnItemClickListener? = null
    private var onEditListener: OnEditListener? = null
    override fun initViews() {
        pullView.setPullEnable(false, false)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        pullView.swipeRecyclerView.addItemDecoration(
            DefaultItemDecoration(context)
                .footerLineEnable(false)
                .setDividerColor(R.color.windowBackground)
                .setDividerHeight(DisplayUtil.dp2px(context, 1f))
        )
        singleAdapter = FilterSingleAdapter(context)
        footView = LayoutInflater.from(context).inflate(R.layout.foot_floor_selection, pullView.swipeRecyclerView, false)
        footView.findViewById<TextView>(R.id.tvTitle).text="填写期数"
        // Does nothing when no edit listener has been registered.
        footView.findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            onEditListener?.OnEdit()
        }
        pullView.adapter = singleAdapter

    }
    override fun onSelect(index: Int, button: HomeTabButton?) {

    }

    fun setData(data:List<BuildingTreeBean.BuildingTree>?){
        // Replaces all items but keeps selectData, so a new list that holds an item equal to the
        // old choice shows it as still selected.
        singleAdapter.resetNotify(data)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener=onItemClickListener
    }

    fun setOnEditListener(onEditListener: OnEditListener){
        this.onEditListener=onEditListener
    }


    inner class FilterSingleAdapter(context: Context): BaseRecyclerAdapter<BuildingTreeBean.BuildingTree>(context,null){

        var saveData:BuildingTreeBean.BuildingTree?=null
        /**
         * The one chosen node, or null before any tap, compared to each bound item with ==.
         */
        var selectData:BuildingTreeBean.BuildingTree?=null



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val v = LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false)
            return RecyclerHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: BuildingTreeBean.BuildingTree) {
            holder.setText(R.id.tvName,bean.text)
            // Set on every bind, both true and false, because recycled holders would otherwise
            // keep a stale highlight.
            holder.convertView.isSelected = selectData == bean
            holder.convertView.setMultipleClick{
                //单选，替换选中的
                selectData=bean
                // Redraws the rows so that the previously selected one loses its highlight.
                refreshItems()
                onItemClickListener?.onClick(bean)
            }
        }

    }

    // Receives the node the user tapped, after the selection has already been updated.
    interface OnItemClickListener{
        fun onClick(buildingTreeBean:BuildingTreeBean.BuildingTree)
    }
    // Fired when the footer title is tapped.
    interface OnEditListener{
        fun OnEdit()
    }
}
