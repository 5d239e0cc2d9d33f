/*
 * Shows one new-house estate per list row: cover image, distance, title, unit price, address and a
 * source logo. The nested tag list gets its flex layout, 7 dp spacing and tag adapter once, when
 * the holder is created. Binding then only feeds that adapter the bean's tags. Tapping a row opens
 * the project preview screen for the bean's id.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.NewHouseBean.NewHouse
import com.dalvolix.broker.estate.ui.ProjectPreviewUI2
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import kotlinx.android.synthetic.main.item_estate_check_house.view.*

/**
 * 描述：楼盘选房 - 新房列表adapter
 */
class EstateCheckNewHouseAdapter(mContext: Context) : BaseRecyclerAdapter<NewHouse>(mContext) {

    // Maps the bean's source code to a logo resource. Only sources "0" and "1" have an entry.
    private val map = object : HashMap<String, Int>() {
        init {
            this["0"] = R.mipmap.icon_estate_logo2
            this["1"] = R.mipmap.icon_estate_logo
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val holder = RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_check_house, parent, false))
        // The tag list is set up here rather than in onBindViewHolder so each recycled holder gets
        // exactly one decoration and adapter. Adding the decoration on every bind would stack
        // spacing.
        holder.itemView.tagRecycler.layoutManager = FlexboxLayoutManager(parent.context)
        holder.itemView.tagRecycler.isNestedScrollingEnabled = false
        // 7 dp is converted to pixels for the current screen density and used as both the
        // horizontal and vertical gap between tags.
        val divider = DisplayUtil.dp2px(parent.context,7f)
        holder.itemView.tagRecycler.addItemDecoration(DefaultGridDecoration(parent.context).setDivider(divider, divider))
        holder.itemView.tagRecycler.adapter = NewHouseDetailsTagsAdapter(parent.context)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouse) {
        // format() runs before any field below is read.
        bean.format()
        // 图片封面
        val iv = holder.getView<ImageView>(R.id.ivAvatar)
        GlideUtil.loadOss(mContext, bean.picture, iv)
        // 距离
        holder.setText(R.id.tvDistance, bean.distance)
        // 楼盘标题
        holder.setText(R.id.tvTitle, bean.title)
        // 价格
        holder.setText(R.id.tvPrice, "${bean.unitPrice}元/㎡")
        // 楼盘地址
        holder.setText(R.id.tvAddress, "${bean.address}")
        // 楼盘来源logo
        val ivLogo = map[bean.source] ?: 0
        // A source outside the map, or a null source, falls back to 0 and passes that to
        // setImageRes.
        holder.setImageRes(R.id.ivLogo, ivLogo)

        holder.convertView.setMultipleClick {
            val intent = Intent(mContext, ProjectPreviewUI2::class.java)
            // A null id is sent as an empty string, so the extra is always present.
            intent.putExtra(AppConfig.Id, bean.id ?: "")
            mContext.startActivity(intent)
        }

        (holder.itemView.tagRecycler.adapter as NewHouseDetailsTagsAdapter).resetNotify(bean.tagsList)
    }
}
