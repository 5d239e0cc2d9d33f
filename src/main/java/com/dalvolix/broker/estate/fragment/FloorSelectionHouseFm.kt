/*
 * Shows a fixed, single-choice list of a unit's houses, with a footer row for typing a house
 * number by hand. initViews builds the list, its dividers, the adapter and the footer; setData
 * then swaps in the houses to show. Tapping a row marks it selected, redraws the list and passes
 * the house to OnItemClickListener. Tapping the footer title calls OnEditListener. setData must
 * follow initViews, since the adapter is only created there.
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
import com.dalvolix.broker.estate.bean.UnitInfoBean
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.fm_foor_selection.*
import kotlinx.android.synthetic.main.foot_floor_selection.view.*

class FloorSelectionHouseFm : BaseFm() {
    override val layout = R.layout.fm_foor_selection

    override fun onSelect(index: Int, button: HomeTabButton?) {

    }

    override fun initViews() {
        // Pulling is switched off, so setData is the only way rows get into this list.
        pullView.setPullEnable(false, false)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        // Adds a 1dp divider between rows in the window background colour, with no divider under
        // the footer.
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context)
                .footerLineEnable(false)
                .setDividerColor(R.color.windowBackground)
                .setDividerHeight(DisplayUtil.dp2px(context, 1f)))
        singleAdapter = FilterSingleAdapter(context)

        // Inflated against the RecyclerView for layout params but left unattached, because
        // addFooterView attaches it.
        footView = LayoutInflater.from(context).inflate(R.layout.foot_floor_selection, pullView.swipeRecyclerView, false)
        footView.findViewById<TextView>(R.id.tvTitle).text = "填写房号"


        // The listener is looked up when the tap happens, so it can be set after initViews.
        footView.tvTitle.setOnClickListener {
            onEditListener?.OnEdit()
        }

        pullView.swipeRecyclerView.addFooterView(footView)

        pullView.adapter = singleAdapter
    }

    // Replaces the whole list; throws if initViews has not run yet. The current selection is kept.
    fun setData(data: List<UnitInfoBean.UnitHouse>?) {
        singleAdapter.resetNotify(data)
    }


    private lateinit var singleAdapter: FilterSingleAdapter
    private var onItemClickListener: OnItemClickListener? = null
    private var onEditListener: OnEditListener? = null
    private lateinit var footView: View

    // Inner so that row clicks can reach the fragment's onItemClickListener.
    inner class FilterSingleAdapter constructor(context: Context) : BaseRecyclerAdapter<UnitInfoBean.UnitHouse>(context, null) {

        /**
         * Compared with == against each bound row, so a selection carries over to a new list only
         * if UnitHouse's equals matches.
         */
        var selectData: UnitInfoBean.UnitHouse? = null
        var saveData: UnitInfoBean.UnitHouse? = null


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: UnitInfoBean.UnitHouse) {
            // The house name is shown unchanged, with no suffix.
            holder.setText(2131298459, bean.name)
            holder.convertView.isSelected = (selectData == bean)
            // Stores the selection, then redraws all rows so only the tapped one stays selected,
            // then notifies the host.
            holder.convertView.setMultipleClick {
                selectData = bean
                refreshItems()
                onItemClickListener?.onClick(bean)
            }
        }

    }

    interface OnItemClickListener {
        fun onClick(buildingTreeBean: UnitInfoBean.UnitHouse)
    }

    // Implemented by the host to start manual entry when the footer title is tapped.
    interface OnEditListener {
        fun OnEdit()
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnEditListener(onEditListener: OnEditListener) {
        this.onEditListener = onEditListener
    }
}
