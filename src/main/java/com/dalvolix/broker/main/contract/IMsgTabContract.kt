/*
 * Contract for a message tab listing recent chat contacts: the view updates or removes single rows
 * by position and shows an unread title, content and count. The presenter handles row clicks and
 * deletes, navigation clicks, and the onActivityCreated and onDestroyView hooks.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.RecentChatContact

interface IMsgTabContract {
    interface IMsgTabView : IBaseListView<RecentChatContact>{
        fun notifyItemChange(position: Int)
        fun notifyItemRemove(position: Int)
        fun setUnReadMsgCount(title: String, content: String, count: Int)
    }
    interface IMsgTabPresenter : IBaseListPresenter {
        fun clickSysMsg()
        fun clickChatItem(position: Int)
        fun deleteChatItem(position: Int)
        fun clickContact()
        fun clickSearchContact()
        fun clickStartGroupChat()
        fun clickScan()
        fun onActivityCreated()
        fun onDestroyView()
    }
}
