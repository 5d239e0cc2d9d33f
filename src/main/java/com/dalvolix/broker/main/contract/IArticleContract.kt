/*
 * Pairs an article view, which receives the list of article types to show, with a presenter that
 * adds nothing beyond IBasePresenter.
 */
package com.dalvolix.broker.main.contract

import com.melvovel.mvp.presenter.IBasePresenter
import com.melvovel.mvp.view.IBaseView
import com.dalvolix.broker.model.entity.ArticleType

interface IArticleContract {

    interface IArticleView : IBaseView {

        fun setArticleTypeList(typeList: MutableList<ArticleType>)
    }

    interface IArticlePresenter : IBasePresenter {

    }
}
