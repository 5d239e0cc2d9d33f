/*
 * Lets the user toggle filter tags. The choice is stored in each FilterBean.Filter's isCheck and
 * shown as the row's selected state. Tags in the nianxian group act as a single choice, while
 * other tags toggle freely, and getSelectTags joins the checked names for the caller.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FilterBean

class OldHouseEditTagsAdapter(
        mContext: Context,
        tags: List<FilterBean.Filter>?
) : BaseRecyclerAdapter<FilterBean.Filter>(mContext, tags) {

    /**
     * Builds a string with a comma before each name and then drops the first character. For
     * example, checked A and C give ",A,C" and then "A,C", and with nothing checked the result is
     * empty.
     */
    fun getSelectTags(): String {
        var s = ""
        datas?.forEach {
            if (it.isCheck) {
                s += ("," + it.name)
            }
        }
        if (s.isNotEmpty()) {
            s = s.substring(1)
        }
        return s
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_old_house_edit_tag, parent, false);
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBean.Filter) {
        holder.setText(R.id.tv_tag, bean.name);
        holder.convertView.isSelected = bean.isCheck
        holder.convertView.setMultipleClick {
            // Tapping an unchecked nianxian tag first clears every tag in that group. Tapping one
            // that is already checked falls through to the toggle below, so the group can end up
            // with nothing selected.
            if ("nianxian" == bean.group && !bean.isCheck) { // 年限单选
                datas!!.forEach {
                    if ("nianxian" == it.group) {
                        it.isCheck = false
                    }
                }
                bean.isCheck = true;
                // Every row is redrawn so that the cleared sibling tags also lose their selected
                // state.
                notifyDataSetChanged()
                return@setMultipleClick
            }
            bean.isCheck = !bean.isCheck;
            notifyDataSetChanged()

        }
    }

}
