/*
 * ProjectPatrol list contract with a count label and a keyword getter. Search and back are
 * argument-free clicks, so the presenter pulls the keyword from the view.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ProjectPatrol

interface IPatrolManageListContract {
    interface IPatrolManageListView : IBaseListView<ProjectPatrol> {
        fun setTotalCountText(text: String)

        fun getKeyword(): String
    }

    interface IPatrolManageListPresenter : IBaseListPresenter {
        fun clickPatrolItem(position: Int)

        fun clickSearchPatrol()

        fun clickBack()
    }
}
