/*
 * Lists contacts as rows showing avatar, name and role, and a tap on a row sends the content
 * supplied by the ShareInter to that contact as a custom IM message. The icon, title, description
 * and link are read from the share callback at tap time, so the adapter keeps no share state of
 * its own. After sending, it opens the one-to-one chat with the contact and finishes the hosting
 * screen, which must be a BaseUI. Contacts without an IM account only get a toast.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melvovel.utils.ToastUtil
import com.netease.nim.uikit.business.session.chat.EstateAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.estate.bean.ContactsBean
import com.dalvolix.broker.estate.inter.ShareInter
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.utils.GlideUtil

/**
 * 分享联系人
 */
class ShareContactAdapter(mContext: Context, private val share: ShareInter) :
    BaseRecyclerAdapter<ContactsBean.Contacts>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_share_contacts, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: ContactsBean.Contacts) {
        GlideUtil.loadAvatar(mContext, bean.headIcon, holder.getView(R.id.ivAvatar))
        holder.setText(R.id.tvName, bean.realName)
        holder.setText(R.id.tvPosition, bean.roleName)

        holder.convertView.setMultipleClick {
            // `imId?.isNotEmpty()==true` is false for both a null and an empty id, so either case
            // falls through to the toast branch.
            if (bean.imId?.isNotEmpty()==true){
                val param = EstateAttachment(111)
                // getShareIcon() is inserted as a path segment after the fixed host and before the
                // resize style query, so it must return a relative path and not a full URL.
                param.imageIcon =
                    "https://assets.example/${share.getShareIcon()}?x-oss-process=style/w_300"
                param.title = share.getShareTitle()
                param.description = share.getShareDesc()
                param.url = share.getShareUrl()
                var message =
                    MessageBuilder.createCustomMessage(bean.imId, SessionTypeEnum.P2P, param)
                // The returned result is not observed, so the chat opens and the screen finishes
                // without waiting for delivery.
                NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                // Opens the chat with the same imId the message was sent to.
                ConnUIKit.startP2PSession(mContext, false, bean.imId, null)
                (mContext as BaseUI).finish()
            } else {
                ToastUtil.show(mContext, "找不到对应的账号")
            }
        }
    }
}
