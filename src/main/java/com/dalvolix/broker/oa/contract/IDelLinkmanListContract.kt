/*
 * Pairs a linkman removal list view with a presenter for selection, search, check-all and confirm;
 * the view also shows a NetEase IM TeamMember at the top.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.netease.nimlib.sdk.team.model.TeamMember
import com.dalvolix.broker.model.entity.Linkman

interface IDelLinkmanListContract {
    interface IDelLinkmanListView : IBaseListView<Linkman> {
        fun notifyItemChange()

        fun setIsCheckAll(isCheckAll: Boolean)

        fun setSelectMode(buildGroup: Boolean)

        fun clearSearchKeyWord()

        fun setTopTeamMember(owner: TeamMember)
    }

    interface IDelLinkmanListPresenter : IBaseListPresenter {
        fun clickItem(linkman: Linkman)

        fun onTextChange(text: String)

        fun searchLinkman(searchText: String)

        fun clickCheckAll()

        fun clickEnsure()

        /**
         * Reports a checkbox change by position, so the position must refer to the list as
         * currently shown.
         */
        fun onItemCheckedChange(isChecked: Boolean, position: Int)
    }
}
