/*
 * Shows a pull-enabled vertical list of past entries, and tapping any row opens the three-tab
 * detail screen. The adapter is typed for strings but reports a fixed count, so ten rows appear
 * regardless of loaded data.
 */
package com.dalvolix.broker.estate.live.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.estate.ui.EstateFullActionbarUI
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.ui_estate_live_history.*

class EstateLiveHistoryUI : EstateFullActionbarUI() {

    private lateinit var adapter: LiveHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_live_history)
        setNightStatus()

        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "直播记录")

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Converted from dp so the spacing scales with screen density. 15dp is used for three
        // border arguments and as the gap between items, and 10dp for the second border argument.
        val itemSize = DisplayUtil.dp2px(this@EstateLiveHistoryUI, 15F)//分割线粗细
        val botH = DisplayUtil.dp2px(this@EstateLiveHistoryUI, 10F)
        pullView.swipeRecyclerView.addItemDecoration(
            LinearDecoration(this@EstateLiveHistoryUI).setBorder(itemSize, botH, itemSize, itemSize).setSize(itemSize)
        )

        adapter = LiveHistoryAdapter(this)
        pullView.adapter = adapter

        pullView.setPullEnable(true, true)
    }

    // Rows bind no item data here; each bound row only gets a click handler.
    class LiveHistoryAdapter(context: Context) :
        BaseRecyclerAdapter<String>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.estate_item_live_history,
                parent,
                false
            )

            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Lets the base adapter do its own binding before the click handler is attached.
            super.onBindViewHolder(holder, position)

            // The cast needs the adapter's context to be a BaseUI, because opening the next screen
            // goes through openUI.
            holder.itemView.setMultipleClick {
                (mContext as BaseUI).openUI(EstateLiveHistoryNextUI::class.java)
            }
        }

        override fun getItemCount(): Int {
            // Fixed at ten, independent of any items held by the base adapter.
            return 10
        }

    }
}
