/*
 * Pairs a two-column filter view, a left and a right ApprovalHandleType list, with a presenter
 * that takes a tap by position in either column and exposes the selected item.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ApprovalHandleType

interface IModuleFilterListContract {
    interface IModuleFilterListView : IBaseListView<ApprovalHandleType> {
        fun setLeftDataList(dataList: List<ApprovalHandleType>)

        fun setRightDataList(dataList: List<ApprovalHandleType>)
    }

    interface IModuleFilterListPresenter : IBaseListPresenter {
        /**
         * Nullable, so callers must allow for no selection.
         */
        val selectedItem: ApprovalHandleType?

        fun clickLeftItem(position: Int)

        fun clickRightItem(position: Int)
    }
}
