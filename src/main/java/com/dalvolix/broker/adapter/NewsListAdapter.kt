/*
 * Lists news articles with title, time and abstract. Tapping a row opens WebUI and passes the
 * article's title and url as extras under AppConfig keys.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvovel.mvp.R as GlimmerR
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.Article
import com.dalvolix.broker.estate.ui.WebUI

/**
 * 新闻adapter
 */
class NewsListAdapter(mContext: Context): BaseRecyclerAdapter<Article>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: Article) {
        // Only adapter position 0 shows the top margin. It is set to either visible or gone on
        // every bind, so a recycled row never carries it further down.
        holder.setVisibility(R.id.topMargin, if(holder.adapterPosition == 0) View.VISIBLE else View.GONE)
        holder.setText(R.id.tvTitle2, bean.title)
        holder.setText(R.id.tvTime, bean.creationTime)
        // tvContent comes from the library's resources, aliased as GlimmerR, not from the app's R.
        holder.setText(GlimmerR.id.tvContent, bean.abstract)
        holder.convertView.setMultipleClick {
            // The intent is started from the adapter's context, and the values are read from the
            // bean captured at bind time.
            val intent = Intent(mContext, WebUI::class.java)
            intent.putExtra(AppConfig.Title, bean.title)
            intent.putExtra(AppConfig.Url, bean.url)
            mContext.startActivity(intent)
        }
    }
}
