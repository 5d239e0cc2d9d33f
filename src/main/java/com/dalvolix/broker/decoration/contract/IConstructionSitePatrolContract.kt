/*
 * Extends the generic list contract for BuildingPatrolSituation rows with a total-count label, and
 * gives the presenter item-click and add-patrol actions.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.BuildingPatrolSituation

interface IConstructionSitePatrolContract {
    interface IConstructionSitePatrolView : IBaseListView<BuildingPatrolSituation> {
        /**
         * Takes text that is already formatted, so formatting the count belongs to the caller.
         */
        fun setTotalCountText(text: String)
    }

    interface IConstructionSitePatrolPresenter : IBaseListPresenter {
        fun clickPatrolItem(position: Int)
        fun clickAddPatrol()
    }
}
