/*
 * Contract for a searchable list of NIM Team groups: the presenter filters by keyword and reacts
 * to text edits, and the view can clear its search box or refresh its items.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.netease.nimlib.sdk.team.model.Team

interface IGroupListContract {

    interface IGroupListView : IBaseListView<Team> {

        /**
         * 清空查询的关键字
         */
        fun clearSearchKeyWord()

        fun notifyItemChange()
    }

    interface IGroupListPresenter : IBaseListPresenter {

        /**
         * 搜索联系人
         */
        fun searchLinkman(keyword: String)

        fun onTextChange(text: String)
    }
}
