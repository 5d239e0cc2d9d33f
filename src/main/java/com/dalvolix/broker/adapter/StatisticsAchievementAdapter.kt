/*
 * Binds each achievement statistics item into its row. It copies the user name, amount, module,
 * sub-module, department and creation date into the matching TextViews.
 */
package com.dalvolix.broker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.OAStatisticsAchievement

class StatisticsAchievementAdapter :
    BaseAdapter<OAStatisticsAchievement.ItemsBean>(R.layout.item_achievement_statistics) {

    /**
     * data may be null, in which case every field is set to null text and the TextViews show
     * empty. Each view is looked up again on every bind.
     */
    override fun onConvert(viewHolder: BaseViewHolder, data: OAStatisticsAchievement.ItemsBean?) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = data?.userName
        viewHolder.itemView.findViewById<TextView>(R.id.tvAmount).text = data?.amount
        viewHolder.itemView.findViewById<TextView>(R.id.tvModuleName).text = data?.moduleName
        viewHolder.itemView.findViewById<TextView>(R.id.tvSubModuleName).text = data?.subModuleName
        viewHolder.itemView.findViewById<TextView>(R.id.tvDepartmentName).text = data?.departmentName
        viewHolder.itemView.findViewById<TextView>(R.id.tvDate).text = data?.createDate

    }

}
