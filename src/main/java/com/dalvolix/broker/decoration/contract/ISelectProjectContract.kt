/*
 * Project picker list whose view exposes only the search keyword. Unlike the search list, it shows
 * no total count.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Project

interface ISelectProjectContract {
    interface ISelectProjectView : IBaseListView<Project> {
        fun getKeyword(): String
    }
    interface ISelectProjectPresenter : IBaseListPresenter {
        fun clickProjectItem(position: Int)
        fun clickSearchProject()
        fun clickBack()
    }
}
