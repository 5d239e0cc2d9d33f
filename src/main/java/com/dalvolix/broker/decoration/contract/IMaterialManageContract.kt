/*
 * Material list contract with search and filter. The presenter reads the keyword from the view,
 * hands the view a mutable filter list to show, and receives the chosen filter back.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.model.entity.Material

interface IMaterialManageContract {
    interface IMaterialManageView : IBaseListView<Material> {
        // 获取搜索关键词
        fun getKeyword(): String

        fun setTitle(title: String)

        fun showFilterList(filterList: MutableList<PopSortAdapter.Filter>)
    }

    interface IMaterialManagePresenter : IBaseListPresenter {
        fun clickMaterialItem(position: Int)

        fun clickSearch()

        fun clickFilter()

        /**
         * The filter is nullable, so implementations must handle a call that carries no selection.
         */
        fun clickFilterItem(filter: PopSortAdapter.Filter?)
    }
}
