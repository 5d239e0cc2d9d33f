/*
 * Pairs a list view of Task entries with a list presenter that adds a click on an item by
 * position.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Task

interface ITaskListContract {

    interface ITaskListView : IBaseListView<Task>

    interface ITaskListPresenter : IBaseListPresenter {

        fun clickTaskItem(position: Int)
    }
}
