/*
 * Shows one contact search result by loading the head icon into ivCover through PicLoaderHelper
 * and putting realName into tvName.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_search_contact.view.*

/**
 * 描    述：搜索联系人
 */
class SearchContactAdapter : BaseAdapter<Linkman>(R.layout.item_search_contact) {
    override fun onConvert(viewHolder: BaseViewHolder, data: Linkman) {
        viewHolder.itemView.run {
            // mContext comes from BaseAdapter; how a missing icon is handled is left to
            // PicLoaderHelper.
            PicLoaderHelper.loadPic(mContext, data.headIcon, ivCover)
            val title = data.realName
            tvName.text = title
        }
    }
}
