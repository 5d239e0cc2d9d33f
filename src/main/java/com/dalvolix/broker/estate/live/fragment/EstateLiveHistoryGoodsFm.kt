/*
 * Pull-to-refresh list fragment with a vertical layout, spacing decoration and an adapter of fixed
 * length. It matches the details tab without the header and share controls. initViews must run
 * before the adapter is used, since that is where the lateinit adapter is assigned.
 */
package com.dalvolix.broker.estate.live.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.mall_live_fm_2.*

/**
 * 历史
 */
class EstateLiveHistoryGoodsFm : BaseFm() {

    override val layout: Int = R.layout.mall_live_fm_2

    private var isInit = false
    private var categoryId: String? = null
    // Set in initViews, and any read before that throws UninitializedPropertyAccessException.
    private lateinit var adapter: Adapter

    fun setCategoryId(id: String?): EstateLiveHistoryGoodsFm {
        categoryId = id
        return this
    }

    override fun initViews() {
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val paddingV = DisplayUtil.dp2px(context, 15f)
        val paddingH = DisplayUtil.dp2px(context, 8f)
        // Spacing is 15dp at three border positions, 8dp at the fourth and 8dp between rows, all
        // converted to pixels first.
        pullView.swipeRecyclerView.addItemDecoration(LinearDecoration(context).setBorder(paddingV, paddingH, paddingV, paddingV).setSize(paddingH))
        adapter = Adapter(context)
        pullView.adapter = adapter
        pullView.setPullEnable(true, true)
    }

    override fun onSelect(index: Int, button: HomeTabButton?) {

    }


    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_live_history_house, parent, false))
        }

        /**
         * Fixed at ten rows, whatever data the base adapter holds.
         */
        override fun getItemCount(): Int = 10

    }

}
