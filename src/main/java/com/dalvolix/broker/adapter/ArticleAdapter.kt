/*
 * Binds an Article into an item_article row: the cover image is loaded from its picture through
 * PicLoaderHelper, and its title, contents and creation date are shown as text.
 */
package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.Article
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_article.view.*

class ArticleAdapter : BaseAdapter<Article>(R.layout.item_article) {

    override fun onConvert(viewHolder: BaseViewHolder, data: Article) {

        viewHolder.itemView.run {
            PicLoaderHelper.loadPic(mContext, data.picture, ivCover)
            tvTitle.text =data.title
            tvContent.text=data.contents
            tvDate.text=data.createDate

        }
    }
}
