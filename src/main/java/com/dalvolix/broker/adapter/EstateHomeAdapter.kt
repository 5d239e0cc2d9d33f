/*
 * Binds new-house project rows for a RecyclerView: each row shows a picture, distance, title, unit
 * price, address, source logo and special-offer badge, plus a nested, flex-wrapped tag list. Each
 * view holder builds its tag list once, and every bind only refills it, so binding depends on the
 * adapter set up at creation. Tapping the report button or the row opens another screen with the
 * project's id.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.android.flexbox.FlexboxLayoutManager
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.NewHouseBean
import com.dalvolix.broker.estate.ui.ProjectPreviewUI2
import com.dalvolix.broker.estate.ui.ReportedUI
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil

import kotlinx.android.synthetic.main.item_estate_home_xiu.view.*

class EstateHomeAdapter(mContext: Context) : BaseRecyclerAdapter<NewHouseBean.NewHouse>(mContext) {
    // Maps the bean's source code to a logo drawable; "0" and "1" are the only keys.
    private val map= LogoMap()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_estate_home_xiu, parent, false)
        val holder = RecyclerHolder(v)
        val cxt = parent.context
        // The tag list is set up here, once per holder, rather than on every bind, so recycled
        // rows reuse one layout manager, decoration and adapter instead of adding a new decoration
        // on each bind.
        holder.itemView.tagRecycler.layoutManager=FlexboxLayoutManager(cxt)
        holder.itemView.tagRecycler.isNestedScrollingEnabled=false
        // Both tag gaps are 7 dp, converted to pixels for the screen density.
        val dp1 = DisplayUtil.dp2px(cxt, 7f)
        holder.itemView.tagRecycler.addItemDecoration(DefaultGridDecoration(cxt).setDivider(dp1, dp1))
        holder.itemView.tagRecycler.adapter=NewHouseDetailsTagsAdapter(cxt)

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouseBean.NewHouse) {
        bean.format()
        val icon = holder.getView(R.id.ivHouseIcon) as ImageView
            GlideUtil.loadOss(mContext, bean.picture, icon)
        holder.setText(R.id.tvDistance,bean.distance)
        holder.setText(R.id.tvTitle,bean.title)
        holder.setText(R.id.tvPrice,"${bean.unitPrice}元/㎡")
        holder.setText(R.id.etMessage,bean.address.toString())
        // A source with no logo entry falls back to resource id 0.
        holder.setImageRes(R.id.ivLogo, map[bean.source] ?: 0)

        holder.setMultipleClick(R.id.ivReport){
            val intent = Intent(mContext, ReportedUI::class.java)
            intent.putExtra(AppConfig.Id, bean.id)
            intent.putExtra(AppConfig.Name, bean.title)
            mContext.startActivity(intent)
        }

        holder.convertView.setMultipleClick {
            val intent2 = Intent(mContext, ProjectPreviewUI2::class.java)
            intent2.putExtra(AppConfig.Id, bean.id?:"")
            mContext.startActivity(intent2)
        }

        val tagRecycler = holder.itemView.tagRecycler
        (tagRecycler.adapter as NewHouseDetailsTagsAdapter).resetNotify(bean.tagsList)

        val ivTejia = holder.itemView.ivTejia
        ivTejia.visibility = if ("1" != bean.isPoster) View.GONE else View.VISIBLE
    }

    // Logo resource for each project source
    private class LogoMap : HashMap<String , Int>(){
        init {
            put("0",R.mipmap.icon_estate_logo2)
            put("1",R.mipmap.icon_estate_logo)
        }

    }
}
