package com.dalvolix.broker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.dalvolix.broker.R
import com.dalvolix.broker.model.entity.RecentChatContact
import com.dalvolix.broker.utils.PicLoaderHelper
import com.dalvolix.broker.utils.getNotifyText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Recent chats of the message tab: name, avatar, time of the last message, unread badge and pin.
 */
class RecentChatAdapter : BaseAdapter<RecentChatContact>(R.layout.item_recent_chat) {
    override fun onConvert(helper: BaseViewHolder?, item: RecentChatContact?) {
        val holder = helper ?: return
        val contact = item?.recentContact ?: return
        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = contact.contactId
        if (contact.sessionType == SessionTypeEnum.Team) {
            NIMClient.getService(TeamService::class.java).queryTeamList().setCallback(object : RequestCallback<List<Team>> {
                override fun onSuccess(teams: List<Team>?) {
                    teams?.firstOrNull { it.id == contact.contactId }?.let { tvName.text = it.name }
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
        } else {
            val user = NimUIKit.getUserInfoProvider().getUserInfo(contact.contactId)
            if (user != null) {
                tvName.text = user.name
                PicLoaderHelper.loadPic(mContext, user.avatar, holder.itemView.findViewById<ImageView>(R.id.ivAvatar))
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(item.stickTime))
        val tvBadge = holder.itemView.findViewById<TextView>(R.id.tvBadge)
        tvBadge.text = contact.unreadCount.getNotifyText()
        tvBadge.visibility = if (item.isShowBadge && contact.unreadCount > 0) View.VISIBLE else View.GONE
        holder.itemView.setBackgroundResource(if (item.isStickTop) R.color.light_gray else android.R.color.white)
    }
}
