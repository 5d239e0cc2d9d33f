/*
 * Shows a grid of image paths plus a trailing add tile while fewer than max images are held.
 * Tapping the add tile passes the adapter to ImageAddListener so the owner can append paths, and
 * tapping an image opens PreviewUI at that index. Each image's delete icon removes it in place and
 * brings back the add tile when the list drops below full.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.PreviewUI
import com.dalvolix.broker.utils.GlideUtil
import java.io.Serializable

class ImagesAdapter(mContext: Context, val max: Int, private val addListener: ImageAddListener) : BaseRecyclerAdapter<String>(mContext) {

    // one extra slot for the add button until max is reached
    override fun getItemCount(): Int {
        // With max 9, three images give four rows and nine images give exactly nine with no add
        // tile; a backing list longer than max still shows only max rows.
        return if (super.getItemCount() < max) super.getItemCount() + 1 else max
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // super.getItemCount() counts real images while itemCount includes the add slot; with
        // three images and max 9, position 3 is the add tile.
        val isAdd = super.getItemCount() < max && position == itemCount - 1

        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        val ivDelete = holder.getView<ImageView>(R.id.ivDelete)

        if (isAdd) ivImage.setImageResource(R.mipmap.icon_image_add)
        else GlideUtil.load(mContext, getItem(position), ivImage)

        ivDelete.visibility = if (isAdd) View.GONE else View.VISIBLE

        ivDelete.setMultipleClick {
            Log.i("adapter", "position:$position")
            // Uses the position captured at bind time, so the range change below rebinds the
            // shifted rows and keeps their captured positions in step.
            getDatas()?.removeAt(position)
            notifyItemRemoved(position)
            // A full list had no add slot; dropping below max brings it back as the last row.
            if (super.getItemCount() == max - 1) notifyItemInserted(itemCount - 1)
            notifyItemRangeChanged(position, itemCount)
        }
        holder.convertView.setMultipleClick {
            if (isAdd) addListener.onAddClick(this)
            else mContext.startActivity(Intent(mContext, PreviewUI::class.java)
                    .putExtra(PreviewUI.previewList, PreviewUI.PreviewList(getDatas()!!, holder.adapterPosition) as Serializable))
        }
    }

    interface ImageAddListener {
        /**
         * Receives the adapter itself so the listener can add paths to it and notify it.
         */
        fun onAddClick(adapter: ImagesAdapter)
    }
}
