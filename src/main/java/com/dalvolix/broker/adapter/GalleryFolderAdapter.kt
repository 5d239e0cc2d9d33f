/*
 * Renders a list of image folders, each row showing the folder name, the number of pictures it
 * holds and a thumbnail of its first image. A tapped row hands its folder to the folderClick
 * callback given at construction.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.ImageFolder
import com.dalvolix.broker.utils.GlideUtil

class GalleryFolderAdapter(context: Context, private val folderClick: (ImageFolder) -> Unit):BaseRecyclerAdapter<ImageFolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_gallery_folder, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: ImageFolder) {
        holder.setText(R.id.tvFolderName, bean.name)
        // The count is the size of picturesPaths, so a folder with 12 paths shows 12 followed by
        // the unit character.
        holder.setText(R.id.tvFileCounts, String.format("%s张", bean.picturesPaths.size))
        GlideUtil.load(mContext, bean.firstImagePath, holder.getView<ImageView>(R.id.ivIcon))
        holder.convertView.setMultipleClick{ folderClick(bean) }
    }
}
