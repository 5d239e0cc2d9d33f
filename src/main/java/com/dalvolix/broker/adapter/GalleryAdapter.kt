/*
 * Shows image paths as a selectable grid and keeps the selection in the listener rather than the
 * adapter. Each bind asks the listener whether its path is chosen, marks the row selected and
 * darkens it. Tapping the check control adds or removes the path through the listener and rebinds
 * that row, while tapping the row opens PreviewUI with just that image.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.PreviewUI
import com.dalvolix.broker.utils.GlideUtil

class GalleryAdapter(
        context: Context,
        private val listener: OnChooseChangeListener
) : BaseRecyclerAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_gallery, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
        val ivImage = holder.getView<ImageView>(R.id.ivImage)

        holder.convertView.isSelected = listener.containsKey(bean)
        GlideUtil.load(mContext, bean, ivImage)

        // Selected images get a black overlay with alpha 0x55, and the others get a lighter one
        // with alpha 0x22.
        if (holder.convertView.isSelected) ivImage.setColorFilter(Color.parseColor("#55000000"))
        else ivImage.setColorFilter(Color.parseColor("#22000000"))
        holder.setMultipleClick(R.id.check) {
            // isSelected holds the state the last bind read from the listener, so this toggles
            // against it.
            if (holder.convertView.isSelected) listener.remove(bean)
            else listener.add(bean)
            // Rebinding the row makes it re-read the listener and refresh both the selection and
            // the overlay.
            notifyItemChanged(holder.adapterPosition)
        }
        holder.convertView.setMultipleClick {
            val intent = Intent(mContext, PreviewUI::class.java)
            intent.putExtra(PreviewUI.previewList, PreviewUI.PreviewList(mutableListOf(bean)))
            mContext.startActivity(intent)
        }
    }

    interface OnChooseChangeListener {
        fun containsKey(path: String): Boolean
        fun add(path: String)
        fun remove(path: String)
    }
}
