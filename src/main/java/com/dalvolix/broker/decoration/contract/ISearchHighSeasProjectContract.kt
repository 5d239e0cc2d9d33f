/*
 * HighSeasProject search list in which each row has two actions, opening the item and grabbing it.
 * Both actions are addressed by list position.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.HighSeasProject

interface ISearchHighSeasProjectContract {
    interface ISearchHighSeasProjectView : IBaseListView<HighSeasProject> {
        fun setTotalCountText(text: String)
        fun getKeyword(): String
    }

    interface ISearchHighSeasProjectPresenter : IBaseListPresenter {
        fun clickProjectItem(position: Int)
        /**
         * Shares its position index with clickProjectItem, so both must resolve against the same
         * list.
         */
        fun clickGrabSheet(position: Int)

        fun clickSearchProject()
        fun clickBack()
    }
}
