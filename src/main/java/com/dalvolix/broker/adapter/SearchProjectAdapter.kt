/*
 * Shows one project search result with the project name, customer name and phone, and makes the
 * phone icon open the dialer with that number.
 */
package com.dalvolix.broker.adapter

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Project

class SearchProjectAdapter : BaseAdapter<Project>(R.layout.item_search_project) {
    override fun onConvert(viewHolder: BaseViewHolder?, data: Project?) {
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvProjectName)?.text = data?.name
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvCustomerName)?.text = data?.customerName
        viewHolder?.itemView?.findViewById<TextView>(R.id.tvCustomerTel)?.text =
            data?.customerTel
        // The tap builds a tel: URI from customerTel, so a null number becomes "tel:null".
        // ACTION_DIAL only opens the dialer prefilled with the number; it places no call, so no
        // call permission is involved.
        viewHolder?.itemView?.findViewById<ImageView>(R.id.ivTelCall)?.setMultipleClick {
            val intent = Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + data?.customerTel)
            )
            mContext?.startActivity(intent)
        }
    }
}
