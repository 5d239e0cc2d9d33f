/*
 * Article list contract: the view shows Article items through IBaseListView, and the presenter
 * adds handling of a click by list position.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Article

interface IArticleListContract {

    interface IArticleListView: IBaseListView<Article>

    interface IArticleListPresenter: IBaseListPresenter {
        fun clickItem(position: Int)
    }
}
