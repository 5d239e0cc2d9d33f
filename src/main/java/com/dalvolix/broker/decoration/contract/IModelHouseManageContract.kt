/*
 * The same search-and-filter pattern as the material list, applied to ModelHouseInfo items but
 * without a title setter.
 */
package com.dalvolix.broker.decoration.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.model.entity.ModelHouseInfo

interface IModelHouseManageContract {
    interface IModelHouseManageView : IBaseListView<ModelHouseInfo> {
        // 获取搜索关键词
        fun getKeyword(): String

        fun showFilterList(filterList: MutableList<PopSortAdapter.Filter>)
    }

    interface IModelHouseManagePresenter : IBaseListPresenter {
        fun clickHouseItem(position: Int)

        fun clickSearch()

        fun clickFilter()

        /**
         * The filter argument is nullable, and implementations must accept a null value.
         */
        fun clickFilterItem(filter: PopSortAdapter.Filter?)
    }
}
