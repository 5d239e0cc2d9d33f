/*
 * Shows a list of building-tree entries, each row selectable, with a footer label that asks the
 * host to type a value in by hand. initViews builds the list, its dividers, the adapter and the
 * footer. setData can only run after initViews, because the adapter is lateinit. Tapping a row
 * stores it as the selection, redraws the rows and reports it through OnItemClickListener. Tapping
 * the footer title fires OnEditListener.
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

class FloorSelectionBuildingFm :BaseFm(){
    override val layout = R.layout.fm_foor_selection

    override fun onSelect(index: Int, button: HomeTabButton?) {

    }

    private lateinit var singleAdapter: FilterSingleAdapter

    private lateinit var footView:View

    // Needs the fragment to be attached: each context!! throws if the context is null.
    override fun initViews() {
        pullView.setPullEnable(false,false)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context!!)
        // The divider height is 1dp, converted to pixels for the screen's density.
        pullView.swipeRecyclerView.addItemDecoration(
            DefaultItemDecoration(context!!).footerLineEnable(false)
                .setDividerColor(R.color.windowBackground)
                .setDividerHeight(DisplayUtil.dp2px(context!!, 1F)))

        singleAdapter = FilterSingleAdapter(context!!)

        val inflate = LayoutInflater.from(context!!)
        // The footer is inflated against the list for its layout params but not attached (false),
        // since addFooterView attaches it.
        footView = inflate.inflate(R.layout.foot_floor_selection, pullView.swipeRecyclerView, false)
        footView.findViewById<TextView>(R.id.tvTitle).text = "填写栋数"
        footView.findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            // A safe call, so taps before setOnEditListener do nothing.
            onEditListener?.OnEdit()
        }

        pullView.swipeRecyclerView.addFooterView(footView)

        pullView.adapter = singleAdapter
    }

    fun setData(data: List<BuildingTreeBean.BuildingTree>?) {
        singleAdapter.resetNotify(data)
    }

    private var onItemClickListener:OnItemClickListener? = null

    interface OnItemClickListener{
        fun onClick(buildingTreeBean: BuildingTreeBean.BuildingTree)
    }

    private var onEditListener:OnEditListener? = null

    interface OnEditListener{
        fun OnEdit()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

    fun setOnEditListener(onEditListener: OnEditListener){
        this.onEditListener = onEditListener
    }

    inner class FilterSingleAdapter(context: Context) : BaseRecyclerAdapter<BuildingTreeBean.BuildingTree>(context,null){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false)
            return RecyclerHolder(itemView)
        }

        var selectData:BuildingTreeBean.BuildingTree? = null
        var saveData:BuildingTreeBean.BuildingTree? = null

        override fun onBindViewHolder(holder: RecyclerHolder, bean: BuildingTreeBean.BuildingTree) {
            holder.setText(R.id.tvName,bean.text)

            // Only the row whose bean equals (==, so equals) the last tapped item is marked.
            // Recycled rows are reset, so the mark never sticks to a reused view.
            holder.convertView.isSelected = selectData == bean

            holder.convertView.setMultipleClick {
                // The selection is stored before the refresh so the redrawn rows show it, and the
                // host hears of the tap last.
                selectData = bean
                refreshItems()
                onItemClickListener?.onClick(bean)
            }
        }
    }
}
