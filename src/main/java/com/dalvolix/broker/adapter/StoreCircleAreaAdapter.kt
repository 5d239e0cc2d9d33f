/*
 * Area list with two kinds of highlight: the row for pressedArea is marked pressed, and each row's
 * text is marked when hasSelect() is true. Taps on the pressed row are ignored, and other taps go
 * to click. The adapter never changes pressedArea itself, so the caller must set it and refresh.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.AreaBean

class StoreCircleAreaAdapter(mContext:Context,private var click: (AreaBean.Area) -> Unit): BaseRecyclerAdapter<AreaBean.Area>(mContext) {
    /**
     * The highlighted area, compared with == at bind time; null leaves no row highlighted.
     */
    var pressedArea: AreaBean.Area?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_storecircle_area, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AreaBean.Area) {
        holder.convertView.isSelected=pressedArea==bean
        val view=holder.getView<TextView>(R.id.tvStoreCircle)
        view.text=bean.name
        // The text highlight is independent of the row highlight, so an area can show as selected
        // without being the pressed one.
        view.isSelected=bean.hasSelect()
        holder.convertView.setMultipleClick {
            // This reads the state set during the last bind, meaning pressedArea equalled this
            // bean when the row was drawn.
            if (holder.convertView.isSelected){
                return@setMultipleClick
            }
            click.invoke(bean)
        }
    }

}
