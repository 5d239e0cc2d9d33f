/*
 * Fetches the article categories once in initData through a use case registered with addUseCase
 * and hands the list to the view; a failure only shows the server's message as a toast.
 */
package com.dalvolix.broker.main.presenter.article

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.main.contract.IArticleContract
import com.dalvolix.broker.model.api.usecase.GetArticleTypeListUseCase
import com.dalvolix.broker.model.entity.ArticleType

/**
 * Article tab: loads the article categories, one tab each.
 */
class ArticlePresenter(view: IArticleContract.IArticleView) :
    BasePresenter<IArticleContract.IArticleView>(view), IArticleContract.IArticlePresenter {

    override fun initData(data: Parcelable?) {
        val useCase = GetArticleTypeListUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ArrEntity<ArticleType>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<ArticleType>?) {
                // A reply without data still calls the view, with an empty list, so the view never
                // receives null.
                view?.setArticleTypeList(entity?.data ?: mutableListOf())
            }
        })
    }
}
