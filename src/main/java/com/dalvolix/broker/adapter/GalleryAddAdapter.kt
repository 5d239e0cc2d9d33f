/*
 * Shows chosen images followed by a trailing add tile and caps the total number of tiles at max.
 * The add tile is view type 1 and sits at position datas.size, so when the list is full that
 * position falls outside the item count and the tile disappears. Image tiles get a delete button
 * that removes them with an animation, and tapping an image opens PreviewUI at its index.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.PreviewUI
import com.dalvolix.broker.utils.GlideUtil

import kotlinx.android.synthetic.main.item_jiajiale_gallery.view.*

import kotlin.math.min

class GalleryAddAdapter(
        context: Context,
        val max: Int = 9,
        val addIcon: Int = R.mipmap.jiajiale_gallery_add,
        val addClick: (ArrayList<String>?) -> Unit
) : BaseRecyclerAdapter<String>(context) {

    override fun getItemCount(): Int {
        // With max 9, three images give 4 tiles, eight give 9 with the add tile last, and nine
        // give 9 with no add tile.
        return min(super.getItemCount() + 1, max)
    }

    override fun getItemViewType(position: Int): Int {
        // A null list counts as empty, so position 0 is then the add tile.
        return if (position == datas?.size ?: 0) 1 else 0
    }

    /**
     * Every holder starts out as an add tile; image rows then replace the icon, the delete
     * visibility and the click listener in their bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_jiajiale_gallery, parent, false)
        view.ivImage.setImageResource(addIcon)
        view.btnDel.visibility = View.GONE
        view.setOnClickListener {
            addClick(datas as ArrayList<String>?)
        }
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // Add tiles keep the setup they got when created, and since holders are reused only within
        // their view type, no image bind ever reaches them.
        if (getItemViewType(position) == 1) return
        super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        holder.itemView.btnDel.visibility = View.VISIBLE
        GlideUtil.load(mContext, bean, holder.itemView.ivImage)
        holder.itemView.btnDel.setMultipleClick {
            // adapterPosition is read at click time, so earlier removals that shifted rows do not
            // make it delete the wrong image.
            removeAnim(holder.adapterPosition)
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, PreviewUI::class.java)
            // The preview gets the whole list and the tapped index, not just one image.
            intent.putExtra(PreviewUI.previewList, PreviewUI.PreviewList(datas!!, holder.adapterPosition))
            mContext.startActivity(intent)
        }
    }

}
