/*
 * Binds one team chat to a list row: a grid of up to nine member avatars, a display name, an owner
 * badge and a tap that opens the team chat. Member lists and the current user's membership arrive
 * through asynchronous NIM callbacks. The row view is tagged with the team id before any request.
 * Each callback checks that tag so a row recycled for another team is not overwritten. Failed or
 * exceptional queries leave the row as first drawn.
 */
package com.dalvolix.broker.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.estate.extends_.toStrStopSign
import com.dalvolix.broker.widget.NineGridAvatarView

class EstateGroupAdapter : BaseAdapter<Team>(R.layout.item_estate_group) {
    override fun onConvert(viewHolder: BaseViewHolder?, data: Team?) {
        var num = data!!.memberCount
        // Caps the placeholder count at the grid's nine cells. For example, memberCount 15 gives
        // nine empty placeholder URLs, and 4 gives four.
        num = Math.min(9, num)
        //群头像
        val urlList = ArrayList<String?>()
        (0 until num).forEach {
            urlList.add("")
        }
        viewHolder!!.itemView.setTag(R.id.nineGridAvatarView, data.id)
        // Hands the grid a copy, so the later clear() and refill of urlList does not change the
        // list already passed in.
        viewHolder.itemView.findViewById<NineGridAvatarView>(R.id.nineGridAvatarView).setAvatarUrlList(ArrayList(urlList))
        NIMClient.getService(TeamService::class.java).queryMemberList(data.id).setCallback(object : RequestCallback<List<TeamMember>> {
            override fun onSuccess(p0: List<TeamMember>?) {
                // The tag set above is compared with this team's id. A mismatch means the view now
                // shows another team, and the result is dropped.
                if (viewHolder!!.itemView.getTag(R.id.nineGridAvatarView) != data.id) {
                    return
                }
                if (p0 == null || p0.isEmpty()) {
                    return
                }
                urlList.clear()
                num = Math.min(9, p0.size)
                for (i in 0 until num) {
                    // Takes at most the first nine members in query order. A member without cached
                    // user info contributes a null avatar.
                    val friend = NimUIKit.getUserInfoProvider().getUserInfo(p0[i].account)
                    urlList.add(friend?.avatar)
                }
                viewHolder!!.itemView.findViewById<NineGridAvatarView>(R.id.nineGridAvatarView).setAvatarUrlList(urlList)
            }

            override fun onFailed(p0: Int) {

            }

            override fun onException(p0: Throwable?) {

            }
        })
        // Teams whose name equals this literal get their label from the joined member names
        // instead. The label is built from a second member-list query.
        if (data.name == "群聊") {
            //群名称
            val nameList = ArrayList<String>()
            NIMClient.getService(TeamService::class.java).queryMemberList(data.id)
                .setCallback(object : RequestCallback<List<TeamMember>> {
                    override fun onSuccess(p0: List<TeamMember>?) {
                        if (viewHolder!!.itemView.getTag(R.id.nineGridAvatarView) != data.id) {
                            return
                        }
                        if (p0 == null || p0.isEmpty()) {
                            return
                        }
                        nameList.clear()
                        // Every member is listed, not just nine. Missing user info yields an empty
                        // name in the joined string.
                        p0.forEachIndexed { index, _ ->
                            val friend = NimUIKit.getUserInfoProvider().getUserInfo(p0[index].account)
                            val name = friend?.name ?: ""
                            nameList.add(name)
                        }
                        viewHolder!!.itemView.findViewById<TextView>(R.id.tvContactName).setText(nameList.toStrStopSign())
                    }

                    override fun onFailed(p0: Int) {

                    }

                    override fun onException(p0: Throwable?) {

                    }
                })
        } else {
            viewHolder!!.itemView.findViewById<TextView>(R.id.tvContactName).setText(data.name)
        }
        val sp = SPUtils.getInstance()
        // The current user's IM account comes from the "imId" preference. An empty default is used
        // when none is stored.
        val myDataId = sp.getString("imId", "")
        //显示群主标志
        var member: TeamMember? = null
        NimUIKit.getTeamProvider().fetchTeamMember(data.id,myDataId,object : SimpleCallback<TeamMember> {
            override fun onResult(success: Boolean, result: TeamMember?, code: Int) {
                if (viewHolder?.itemView?.getTag(R.id.nineGridAvatarView) != data.id) {
                    return
                }
                member = result
                // The badge view is shown only when the current user is the team owner. A null
                // result hides it.
                viewHolder?.itemView?.findViewById<TextView>(R.id.tv)?.visibility = if (member?.type == TeamMemberType.Owner) View.VISIBLE else View.GONE
            }
        })
        viewHolder?.itemView!!.setMultipleClick {
            // Opens the team session for this row's team id.
            ConnUIKit.toChatting(mContext, false,false, data!!.id, SessionTypeEnum.Team,null)
        }
    }
}
