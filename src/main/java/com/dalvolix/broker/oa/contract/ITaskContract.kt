/*
 * Pairs a tabbed task view, switched by position, with a presenter that handles publishing a task.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView

interface ITaskContract {

    interface ITaskView : IBaseView {

        fun switchTab(position: Int)
    }

    interface ITaskPresenter : IBasePresenter {

        fun clickPublishTask()
    }
}
