/*
 * Renders a project's house types as rows with a picture, a title followed by the status text that
 * Status.newHouseStatus derives from salesStatus, and a summary line of area, unit count and
 * average price. The list is passed in at construction and may be null, and rows have no click
 * handling.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.config.Status
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.utils.GlideUtil

class HouseTypeAdapter(mContext: Context,beans: MutableList<NewHouseDetailsBean.HouseType>?) : BaseRecyclerAdapter<NewHouseDetailsBean.HouseType>(mContext, beans) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_house_type, parent, false)
        return RecyclerHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouseDetailsBean.HouseType) {
        GlideUtil.loadOss(mContext, bean.picture, holder.getView<ImageView>(R.id.ivIcon))
        holder.setText(R.id.tvTypeStatus, "${bean.title}　${Status.newHouseStatus(bean.salesStatus)}")
        // Fields are interpolated unchanged, so a null value appears as the literal text null.
        holder.setText(R.id.tvSizePrice,"建面${bean.constructionArea}㎡  ${bean.totalNumber}套 - 均价${bean.totalPrice}/套")
    }

}
