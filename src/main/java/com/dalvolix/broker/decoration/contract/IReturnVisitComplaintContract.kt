/*
 * ProjectReturnVisit list with a count label, item clicks by position and an add action. Unlike
 * the manage list, it has no keyword search.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ProjectReturnVisit

interface IReturnVisitComplaintContract {
    interface IReturnVisitComplaintView : IBaseListView<ProjectReturnVisit> {
        fun setTotalCountText(countText: String)
    }

    interface IReturnVisitComplaintPresenter : IBaseListPresenter {
        fun clickItem(position:Int)

        fun clickAddReturnVisit()
    }
}
