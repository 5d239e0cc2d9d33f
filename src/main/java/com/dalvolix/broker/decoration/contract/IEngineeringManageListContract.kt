/*
 * List contract for ProjectEngineering rows that adds a count label and a keyword getter. This
 * lets the presenter read the search text from the view instead of receiving it as an argument.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ProjectEngineering

interface IEngineeringManageListContract {
    interface IEngineeringManageListView : IBaseListView<ProjectEngineering> {
        fun setTotalCountText(text: String)

        fun getKeyword(): String
    }

    interface IEngineeringManageListPresenter : IBaseListPresenter {
        fun clickEngineeringItem(position: Int)

        fun clickSearchEngineering()

        fun clickBack()
    }
}
