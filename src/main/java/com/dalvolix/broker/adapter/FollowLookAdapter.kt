/*
 * Lays out a follow-up list as the header view, one row per chosen house, then the footer view, so
 * each house sits one position after its data index. House rows show the title and a delete
 * button, and selectHouseJson reads the same data.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.bean.HouseBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The houses of a viewing follow-up, between the client's header and the form's footer.
 */
class FollowLookAdapter(context: Context, private val header: View, private val footer: View) :
        BaseRecyclerAdapter<HouseBean.House>(context, ArrayList()) {

    /** The chosen houses as the follow-up sends them ({"houseId": id} each), or null when none is chosen. */
    val selectHouseJson: JsonArray?
        get() = datas?.takeIf { it.isNotEmpty() }?.let { houses ->
            JsonArray().apply { houses.forEach { add(JsonObject().apply { addProperty("houseId", it.id) }) } }
        }

    /**
     * The two extra positions are the header and footer around the items super counts.
     */
    override fun getItemCount(): Int = super.getItemCount() + 2

    /**
     * With three houses itemCount is 5: position 0 is the header, 4 the footer and 1 to 3 the
     * houses.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_HEADER
        itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_HOUSE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder = when (viewType) {
        TYPE_HEADER -> RecyclerHolder(header)
        TYPE_FOOTER -> RecyclerHolder(footer)
        else -> RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follow_look, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        if (getItemViewType(position) != TYPE_HOUSE) return
        // Position 1 maps to data index 0.
        val house = getItem(position - 1) ?: return
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = house.title
        // The holder's position is read at click time, so rows removed earlier don't shift the
        // index; minus one skips the header.
        holder.itemView.findViewById<View>(R.id.btnDelete).setOnClickListener { remove(holder.adapterPosition - 1) }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_HOUSE = 1
        private const val TYPE_FOOTER = 2
    }
}
