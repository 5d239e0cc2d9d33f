/*
 * Binds contact rows. Each bind shows a check icon or a spacer depending on isMulti. It fills the
 * avatar and name from the NimUIKit user info provider's current data, then asks the provider
 * asynchronously and overwrites them if the reply still belongs to the row. Tapping the check icon
 * flips the entry's isChecked, reports an index that ignores header views, and rebinds the row.
 * getLetterFirstPosition searches the same data list for the first entry with a given letter.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.utils.PicLoaderHelper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.item_del_linkman.view.*

class DelLinkmanAdapter : BaseAdapter<Linkman>(R.layout.item_del_linkman) {
    private var mOnItemCheckedChangeListener: OnItemCheckedChangeListener? = null

    override fun onConvert(viewHolder: BaseViewHolder?, data: Linkman?) {
        if (isMulti) {
            viewHolder?.itemView?.ivCheck?.visibility = View.VISIBLE
            viewHolder?.itemView?.llSpace?.visibility = View.GONE
        } else {
            viewHolder?.itemView?.ivCheck?.visibility = View.GONE
            viewHolder?.itemView?.llSpace?.visibility = View.VISIBLE
        }

        // This is a synchronous lookup, so the row shows whatever the provider already holds.
        // userInfo may be null, and then the avatar and the fallback name stay null until the
        // async reply arrives.
        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(data?.imId)
        PicLoaderHelper.loadPic(
            mContext,
            userInfo?.avatar,
            viewHolder!!.itemView.ivLinkmanAvatar
        )

        // A non-empty local nickname wins; for a null or empty nickname the provider's name is
        // used.
        val nickName = if (data?.nickName.isNullOrEmpty()) {
            userInfo?.name
        } else {
            data?.nickName
        }

        viewHolder.itemView.tvContactName.text = nickName

        // When the provider answers, the avatar is reloaded and, if no nickname was shown above,
        // the name is replaced with the provider's name.
        viewHolder.itemView.tag = data?.imId
        NimUIKit.getUserInfoProvider().getUserInfoAsync(
            data?.imId,
            object : SimpleCallback<UserInfo> {
                override fun onResult(success: Boolean, result: UserInfo?, code: Int) {
                    // Rows are recycled: if this holder was rebound to another contact before the
                    // reply arrived, its tag no longer equals this imId and the stale reply is
                    // dropped instead of being painted onto the wrong row.
                    if (viewHolder.itemView.tag != data?.imId) return
                    PicLoaderHelper.loadPic(
                        mContext,
                        result?.avatar,
                        viewHolder.itemView.ivLinkmanAvatar
                    )
                    if (data?.nickName.isNullOrEmpty()) {
                        viewHolder.itemView.tvContactName.text = result?.name
                    }
                }
            })

        viewHolder.itemView?.ivCheck?.setMultipleClick {
            if (data != null) {
                data.isChecked = !data.isChecked
                // The index subtracts headerLayoutCount so listeners get a position in the data
                // list, e.g. layoutPosition 3 with one header reports 2. notifyItemChanged keeps
                // the raw layoutPosition because it addresses the adapter's rows.
                mOnItemCheckedChangeListener?.onItemCheckedChange(
                    data.isChecked,
                    viewHolder.layoutPosition - headerLayoutCount
                )
            }
            notifyItemChanged(viewHolder.layoutPosition)
        }
        viewHolder.itemView?.ivCheck?.setImageResource(
            if (data!!.isChecked) R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray
        )
    }

    /**
     * true 多选
     * false 单选
     */
    private var isMulti = true

    interface OnItemCheckedChangeListener {
        /**
         * 条目勾选状态发生改变
         * @param isChecked true--勾选，false---未勾选
         * @param index int 下标,与首个添加的headerView无关
         */
        fun onItemCheckedChange(isChecked: Boolean, index: Int)
    }

    fun setOnItemCheckedChange(itemCheckedChangeListener: OnItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = itemCheckedChangeListener
    }

    @SuppressLint("CheckResult")
    fun getLetterFirstPosition(letter: String, callback: OnLetterPositionCallback?) {
        // With no scheduler the search runs on the calling thread. If no entry has that letter,
        // firstElement completes empty and callback is never called. The position reported is the
        // index in data, with no header offset.
        Observable.fromIterable(data)
            .filter { t: Linkman -> t.letter == letter }
            .firstElement()
            .subscribe(Consumer { linkman: Linkman? ->
                callback?.callback(
                    data.indexOf(
                        linkman
                    )
                )
            })
    }

    interface OnLetterPositionCallback {
        /**
         * 返回当前字母所在的条目位置
         * @param position Int
         */
        fun callback(position: Int)
    }

    // The value is only stored; rows already on screen keep their look until they are bound again.
    fun setSelectMode(isMulti: Boolean){
        this.isMulti = isMulti
    }
}
