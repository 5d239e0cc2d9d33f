/*
 * Searchable ProjectReturnVisit list. The view reports its keyword and shows a count, and the
 * presenter handles item, search and back clicks.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ProjectReturnVisit

interface IReturnVisitManageListContract {
    interface IReturnVisitManageListView : IBaseListView<ProjectReturnVisit> {
        fun setTotalCountText(text: String)

        fun getKeyword(): String
    }

    interface IReturnVisitManageListPresenter : IBaseListPresenter {
        fun clickReturnVisitItem(position: Int)

        fun clickSearchReturnVisit()

        fun clickBack()
    }
}
