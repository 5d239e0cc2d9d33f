/*
 * Builds the tag grid once the filter data map arrives: sets up the RecyclerView layout, picks the
 * tag list keyed by the listing's sale and use types, pre-checks tags already saved on the
 * details, and only then reveals the content view.
 */
package com.dalvolix.broker.estate.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OldHouseEditTagsAdapter
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.utils.DisplayUtil
import com.zhy.autolayout.AutoLinearLayout

/**
 * change the tags to display
 */
internal class TagsLoadedCallback(val ui: HouseEditUI)
    : ((HashMap<String, FilterData>) -> Unit) {
    override fun invoke(it: HashMap<String, FilterData>) {
        ui.findViewById<RecyclerView>(R.id.tagRecycler).let {
            it.layoutManager = GridLayoutManager(ui, 4)
            it.addItemDecoration(DefaultGridDecoration(ui).setDivider(DisplayUtil.dp2px(ui, 10f), DisplayUtil.dp2px(ui, 12f)))
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
        }

        val isTagSelected = TagSelectedPredicate(this)

        // Both types must be set here, or the non-null assertions throw.
        val tagKey = HouseRegisterUI.getTagKey(ui.details.saleType!!, ui.details.useType!!)

        ui.tagAdapter = OldHouseEditTagsAdapter(ui, it[tagKey]?.filters)

        ui.findViewById<RecyclerView>(R.id.tagRecycler).adapter = ui.tagAdapter
        ui.tagAdapter.datas?.forEach {
            it.isCheck = isTagSelected(it.name)
        }
        // The check flags changed after the adapter was attached, so this full refresh is needed
        // to redraw them.
        ui.tagAdapter.notifyDataSetChanged()

        ui.findViewById<AutoLinearLayout>(R.id.contentView).visibility = View.VISIBLE
    }
}
