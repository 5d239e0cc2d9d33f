/*
 * Shows a fixed list of house types as a vertical list with 10dp gaps and no footer line. It does
 * no loading or paging. setData must run before initViews, because the adapter takes its copy of
 * the list at that point and later calls do not reach it.
 */
package com.dalvolix.broker.estate.fragment

import android.support.v7.widget.LinearLayoutManager
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HouseTypeAdapter
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.utils.DisplayUtil

class HouseTypeFm : BaseFm() {

    override val layout: Int = R.layout.fm_house_type

    private lateinit var adapter: HouseTypeAdapter

    private var houseTypes: List<NewHouseDetailsBean.HouseType>? = null

    override fun initViews() {
        getView().findViewById<PullRecyclerView>(R.id.pullView).let {
            it.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
            it.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context!!)
                    .setDividerColor(R.color.windowBackground)
                    .footerLineEnable(false)
                    .setDividerHeight(DisplayUtil.dp2px(context, 10f)))
            // toMutableList gives the adapter its own copy, and a null list stays null.
            adapter = HouseTypeAdapter(context!!, houseTypes?.toMutableList())
            it.swipeRecyclerView.adapter = adapter
        }
    }

    fun setData(houseTypes: List<NewHouseDetailsBean.HouseType>?): HouseTypeFm {
        this.houseTypes = houseTypes
        return this
    }
}
