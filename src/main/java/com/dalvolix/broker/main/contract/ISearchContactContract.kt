/*
 * Contact search contract: the view exposes its current search text, and the presenter handles the
 * search click and taps on Linkman rows by position.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Linkman

interface ISearchContactContract {

    interface ISearchContactView : IBaseListView<Linkman> {
        fun getSearchText(): String
    }

    interface ISearchContactPresenter : IBaseListPresenter {

        fun clickContactItem(position: Int)

        /**
         * 点击搜索
         */
        fun clickSearch()
    }
}
