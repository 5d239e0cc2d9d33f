/*
 * Shows a contact list grouped by initial letter, with a letter header on the first contact of
 * each group, an avatar, the name with the role name added, and buttons to dial or chat. Each
 * row's letter is compared with the previous row's, so the data must already be sorted by letter
 * for each group to get a single header. getLetterFirstPosition lets a caller find where a letter
 * group starts in the data.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.utils.PicLoaderHelper

import io.reactivex.Observable

class EstateLinkmanAdapter : BaseAdapter<Linkman>(R.layout.item_estate_linkman) {

        interface OnLetterPositionCallback {
                fun callback(position: Int)
        }


        override fun onConvert(viewHolder: BaseViewHolder?, data: Linkman?) {
                // The letter header is shown only on the first item of each letter group
                if (viewHolder!!.adapterPosition == headerLayoutCount || this.data[viewHolder.adapterPosition - 1 - headerLayoutCount].letter != this.data[viewHolder.adapterPosition - headerLayoutCount].letter) {
                        // Adapter positions are shifted by headerLayoutCount to index into data;
                        // with letters A, A, B, the rows at data indexes 0 and 2 show the header
                        // and index 1 hides it.
                        viewHolder.itemView?.findViewById<TextView>(R.id.tvLetter)?.visibility = View.VISIBLE
                        viewHolder.itemView?.findViewById<View>(R.id.letterDivider)?.visibility=View.VISIBLE
                } else {
                        // Hiding is set explicitly because a recycled view may still show a header
                        // from an earlier row.
                        viewHolder.itemView?.findViewById<TextView>(R.id.tvLetter)?.visibility = View.GONE
                        viewHolder.itemView?.findViewById<View>(R.id.letterDivider)?.visibility=View.GONE
                }

                viewHolder.itemView?.findViewById<TextView>(R.id.tvLetter)?.text = data?.letter
                PicLoaderHelper.loadPic(mContext, data?.headIcon, viewHolder.itemView?.findViewById<ImageView>(R.id.ivLinkmanAvatar))
                viewHolder.itemView?.findViewById<TextView>(R.id.tvContactName)?.text = data?.realName
                // Replaces the plain name set on the line above with the name, a space and the
                // role name in colour c_737373; a null role name becomes an empty string.
                viewHolder.itemView?.findViewById<TextView>(R.id.tvContactName)?.setColorText("${data?.realName} ",data?.roleName?:"",R.color.c_737373)

                viewHolder.itemView.findViewById<ImageView>(R.id.btnPhone).setMultipleClick {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${data?.mobile}")
                        ActivityUtils.startActivity(intent)
                }

                viewHolder.itemView.findViewById<ImageView>(R.id.btnChat).setMultipleClick {
                        // Nothing happens when the contact has no IM id.
                        data?.imId?.let {imId->
                                ConnUIKit.startP2PSession(mContext,false,imId,null)
                        }
                }
        }

        private var mOnItemCheckedChangeListener: OnItemCheckedChangeListener? = null

        interface OnItemCheckedChangeListener {
                fun onItemCheckedChange(isChecked: Boolean, index: Int)
        }

        fun setOnItemCheckedChange(itemCheckedChangeListener: OnItemCheckedChangeListener) {
                mOnItemCheckedChangeListener = itemCheckedChangeListener
        }

        @SuppressLint("CheckResult")
        fun getLetterFirstPosition(letter: String, callback: OnLetterPositionCallback?) {
                Observable.fromIterable(data)
                        .filter { it.letter == letter }.firstElement()
                        .subscribe { linkman ->
                                callback?.callback(data.indexOf(linkman))
                        }
        }

}
