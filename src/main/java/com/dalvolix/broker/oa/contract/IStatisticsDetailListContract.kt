/*
 * Pairs a list view of StatisticsDetailInfo entries with a list presenter that adds only an item
 * click by position.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.StatisticsDetailInfo

interface IStatisticsDetailListContract {

    interface IStatisticsDetailListView : IBaseListView<StatisticsDetailInfo>

    interface IStatisticsDetailListPresenter : IBaseListPresenter {

        fun clickItem(position: Int)
    }
}
