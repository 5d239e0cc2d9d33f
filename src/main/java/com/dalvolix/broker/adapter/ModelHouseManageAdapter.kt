/*
 * Binds each model house entry to a row that shows its logo as a rounded cover image and its title
 * as text.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.utils.PicLoaderHelper

class ModelHouseManageAdapter : BaseAdapter<ModelHouseInfo>(R.layout.item_model_house_manage){
    override fun onConvert(viewHolder: BaseViewHolder?,data:ModelHouseInfo? ) {
        // Null data passes a null logo to PicLoaderHelper and sets a null title. A null holder
        // skips the view lookups.
        PicLoaderHelper.loadPic(mContext,data?.logo,viewHolder?.itemView?.findViewById<RoundedImageView>(R.id.ivCover))
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvHouseName)?.run { text = data?.title }
    }
}
