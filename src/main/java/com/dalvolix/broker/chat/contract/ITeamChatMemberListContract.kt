/*
 * Declares the view and presenter interfaces for a team chat member list: the view shows
 * TeamMember rows and an owner-dependent right text, and the presenter handles clicks, search and
 * adding or removing members.
 */
package com.dalvolix.broker.chat.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.netease.nimlib.sdk.team.model.TeamMember

interface ITeamChatMemberListContract {

    interface ITeamChatMemberListView : IBaseListView<TeamMember> {
        fun setRightText(isOwner: Boolean)
    }

    interface ITeamChatMemberListPresenter : IBaseListPresenter {
        fun clickMemberItem(position: Int)
        fun search(keyword: String)
        fun onTextChange(text: String)
        fun cliAddTeamMember()
        fun cliDelTeamMember()
    }
}
