package com.dalvolix.broker.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.dalvolix.broker.R
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_team_member.view.*

/**
 *@描述:    群聊 列表适配器
 */
class TeamMemberAdapter : BaseAdapter<TeamMember>(R.layout.item_team_member) {
    override fun onConvert(viewHolder: BaseViewHolder, data: TeamMember) {
        // The provider's current user info fills the row at once. The async lookup below may then
        // refresh the avatar and the name.
        val userInfo: UserInfo? = NimUIKit.getUserInfoProvider().getUserInfo(data.account)
        val avatar = userInfo?.avatar

        PicLoaderHelper.loadPic(mContext, avatar, viewHolder.itemView?.ivAvatar)
        val teamNick: String? = data.teamNick
        // teamNick takes priority over the account's name when it is not empty.
        viewHolder.itemView.tvName.text = if (teamNick.isNullOrEmpty()) userInfo?.name else teamNick
        viewHolder.itemView.tvUserType.text = if (data.type == TeamMemberType.Owner) "群主" else ""
        // A successful result for the member still shown replaces the avatar and name set above.
        // teamNick still takes priority over info's name.
        viewHolder.itemView.setTag(R.id.tvName, data.account)
        NimUIKit.getUserInfoProvider().getUserInfoAsync(data.account, object : SimpleCallback<UserInfo> {
            override fun onResult(success: Boolean, info: UserInfo?, code: Int) {
                if (!success || info == null || viewHolder.itemView.getTag(R.id.tvName) != data.account) return
                PicLoaderHelper.loadPic(mContext, info.avatar, viewHolder.itemView?.ivAvatar)
                viewHolder.itemView.tvName.text = if (teamNick.isNullOrEmpty()) info.name else teamNick
            }
        })
    }
}
