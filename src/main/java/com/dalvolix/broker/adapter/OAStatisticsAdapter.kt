/*
 * Lists statistics groups, and each row shows a name, a total-commission label and a nested
 * vertical list of the group's itemList drawn by OAStatisticsSubAdapter. Each bind creates a new
 * sub-adapter and attaches it to the row's inner RecyclerView. Taps on the row and taps on any
 * nested item both go to the single OnItemClickListener with the outer group's data, so the
 * listener cannot tell which nested item was tapped.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.OAStatisticsListBean

class OAStatisticsAdapter : BaseAdapter<OAStatisticsListBean>(R.layout.item_oa_statistics) {
    /**
     * This holds only the sub-adapter of the row bound most recently, and each inner RecyclerView
     * keeps its own adapter after binding.
     */
    private lateinit var subAdapter: OAStatisticsSubAdapter

    @SuppressLint("SetTextI18n")
    override fun onConvert(viewHolder: BaseViewHolder, data: OAStatisticsListBean?) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvTypeName)?.text = data?.name
        viewHolder.itemView.findViewById<TextView>(R.id.tvCommission)?.text = "总佣金：" + data?.amount
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvProject)?.layoutManager =
            LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
        subAdapter = OAStatisticsSubAdapter()
        subAdapter.bindToRecyclerView(viewHolder.itemView.findViewById<RecyclerView>(R.id.rvProject))
        // When itemList is null, setNewData is skipped.
        data?.itemList?.let {
            subAdapter.setNewData(it)
        }
        viewHolder.itemView.setMultipleClick {
            onItemClickListener?.onItemClickListener(data)
        }
        subAdapter.setOnItemClickListener { _, _, _ ->
            onItemClickListener?.onItemClickListener(data)
        }
    }

    /**
     * The listener stays null until setOnItemClickListener is called, and the safe calls ignore
     * any click before then.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClickListener(data: OAStatisticsListBean?)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
