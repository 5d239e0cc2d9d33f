/*
 * Binds contact rows that are grouped by letter. In multi-select mode each row shows a check icon;
 * otherwise it shows a spacer in its place. Each bind compares the item with the one before it to
 * decide whether the row opens a letter group. The check icon flips the item's own isChecked flag,
 * reports the change to the listener and rebinds that row. Data indices are adapter positions
 * minus headerLayoutCount throughout.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.utils.PicLoaderHelper
import io.reactivex.Observable

class LinkmanAdapter : BaseAdapter<Linkman>(R.layout.item_linkman) {
    /**
     * Stays null until setOnItemCheckedChange is called, so toggles before then change only the
     * data.
     */
    private var mOnItemCheckedChangeListener: OnItemCheckedChangeListener? = null
    /**
     * Defaults to multi-select, so rows show the check icon until setSelectMode(false).
     */
    private var isMulti = true;
    override fun onConvert(viewHolder: BaseViewHolder?, data: Linkman?) {
        // Both branches set both views, so a recycled row never keeps the other mode's layout.
        if (isMulti) {
            viewHolder?.itemView?.apply {
                findViewById<ImageView>(R.id.ivCheck)?.visibility = View.VISIBLE
                findViewById<Space>(R.id.llSpace)?.visibility = View.GONE
            }
        } else {
            viewHolder?.itemView?.apply {
                findViewById<ImageView>(R.id.ivCheck)?.visibility = View.GONE
                findViewById<Space>(R.id.llSpace)?.visibility = View.VISIBLE

            }
        }
        // Show the letter header only on the first item of each letter group
        if (viewHolder?.adapterPosition == headerLayoutCount || getData()[viewHolder!!.adapterPosition - 1 - headerLayoutCount].letter != getData()[viewHolder.adapterPosition - headerLayoutCount].letter) {
            viewHolder!!.itemView?.apply {
                findViewById<TextView>(R.id.tvLetter)?.visibility = View.VISIBLE
                findViewById<View>(R.id.letterDivider)?.visibility = View.VISIBLE
            }
        } else {
            viewHolder.itemView?.apply {
                findViewById<TextView>(R.id.tvLetter)?.visibility = View.GONE
                findViewById<View>(R.id.letterDivider)?.visibility = View.GONE
            }
        }
        viewHolder.itemView?.run {
            // The letter is set even when hidden, so a recycled row that later opens a group
            // already shows the right text.
            findViewById<TextView>(R.id.tvLetter)?.text = data?.letter
        }
        PicLoaderHelper.loadPic(mContext, data?.headIcon, viewHolder.itemView?.findViewById(R.id.ivLinkmanAvatar))
        // The click changes the model flag, and the icon image is refreshed only through
        // notifyItemChanged rebinding the row. The index given to the listener is the data index,
        // not the adapter position.
        viewHolder.itemView?.findViewById<ImageView>(R.id.ivCheck)?.setMultipleClick {
            data?.apply {
                isChecked = !isChecked
                mOnItemCheckedChangeListener?.onItemCheckedChange(isChecked, viewHolder.layoutPosition - headerLayoutCount)
            }
            notifyItemChanged(viewHolder.layoutPosition)
        }
        // The icon is chosen from the item's current flag on every bind, so recycled rows do not
        // keep another contact's checked state.
        viewHolder.itemView?.findViewById<ImageView>(R.id.ivCheck)?.run {
            setImageResource(
                when (data!!.isChecked) {
                    true -> R.mipmap.ic_circle_check_blue
                    else -> R.mipmap.ic_circle_gray
                }
            )
        }
        viewHolder.itemView?.findViewById<TextView>(R.id.tvContactName)?.run {
            text = data?.realName
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setOnItemCheckedChange(itemCheckedChangeListener: OnItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = itemCheckedChangeListener
    }

    interface OnItemCheckedChangeListener {
        fun onItemCheckedChange(isChecked: Boolean, index: Int)
    }

    @SuppressLint("CheckResult")
    fun getLetterFirstPosition(letter: String, callback: OnLetterPositionCallback?) {
        Observable.fromIterable(data)
            .filter { it.letter == letter }
            .firstElement()
            .subscribe { visitRecord ->
                callback?.run {
                    callback(data.indexOf(visitRecord))
                }
            }
    }

    interface OnLetterPositionCallback {
        fun callback(position: Int)
    }

    /**
     * Only stores the flag, so rows already on screen keep their old look until they are bound
     * again.
     */
    fun setSelectMode(isMulti:Boolean){
        this.isMulti =isMulti
    }
}
