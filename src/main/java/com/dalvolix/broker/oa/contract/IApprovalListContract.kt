/*
 * Contract for an approval list screen: the view lists Approval items, and the presenter learns
 * which row position was clicked.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Approval

interface IApprovalListContract {
    interface IApprovalListView : IBaseListView<Approval> {
    }
    interface IApprovalListPresenter : IBaseListPresenter {
        fun clickApprovalItem(position: Int)
    }
}
