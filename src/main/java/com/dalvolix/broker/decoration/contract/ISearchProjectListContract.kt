/*
 * Project search list with a count label and a keyword getter. Every presenter click takes no
 * arguments except the item position.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Project

interface ISearchProjectListContract {
    interface ISearchProjectListView : IBaseListView<Project> {
        fun setTotalCountText(text: String)
        fun getKeyword(): String
    }

    interface ISearchProjectListPresenter : IBaseListPresenter {
        fun clickProjectItem(position: Int)
        fun clickSearchProject()
        fun clickBack()
    }
}
