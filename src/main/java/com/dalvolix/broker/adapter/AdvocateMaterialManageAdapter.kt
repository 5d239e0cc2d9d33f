/*
 * Binds each Material row by loading its logo into the cover image through PicLoaderHelper and
 * filling the name and model labels with prefixed text; every lookup is null-safe, so a missing
 * holder or view is skipped.
 */
package com.dalvolix.broker.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.utils.PicLoaderHelper

class AdvocateMaterialManageAdapter : BaseAdapter<Material>(R.layout.item_advocate_material_manage) {

    override fun onConvert(viewHolder: BaseViewHolder?, data: Material?) {
        PicLoaderHelper.loadPic(mContext, data?.logo, viewHolder?.itemView?.findViewById<ImageView>(R.id.ivCover))
        // String concatenation with a nullable value prints a null name as the literal text null
        // after the prefix.
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvName)?.text = "名称：" + data?.name
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvModel)?.text = "型号：" + data?.spec
    }

}
