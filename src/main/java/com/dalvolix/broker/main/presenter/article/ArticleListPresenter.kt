/*
 * Loads one category's articles a page at a time through GetArticleListUseCase, keyed by the
 * category id from initData. Every loaded item is kept in articleList, and the view receives the
 * whole list after each page. The page number comes from mCurrentPage of BaseListPresenter, and
 * the totalCount of the latest reply is handed back through getTotalCount. clickItem opens the
 * tapped article in WebActivity with its share details.
 */
package com.dalvolix.broker.main.presenter.article

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.main.contract.IArticleListContract
import com.dalvolix.broker.model.api.usecase.GetArticleListUseCase
import com.dalvolix.broker.model.entity.Article
import com.dalvolix.broker.model.extra.DCategoryId
import com.dalvolix.broker.model.extra.DShareInfo
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.GetArticleListParam

/**
 * Articles of one category, page by page; a tap opens the article's page, which shares it.
 */
class ArticleListPresenter(view: IArticleListContract.IArticleListView) :
    BaseListPresenter<IArticleListContract.IArticleListView>(view),
    IArticleListContract.IArticleListPresenter {

    private var categoryId: String? = null
    private var totalCount = 0
    private val articleList = mutableListOf<Article>()

    override fun initData(data: Parcelable?) {
        // Data of any other type leaves categoryId null, so the request carries no category.
        categoryId = (data as? DCategoryId)?.categoryId
    }

    override fun clearDataList() {
        articleList.clear()
    }

    override fun getTotalCount(): Int = totalCount

    override fun loadNetData(isFirstPage: Boolean) {
        val param = GetArticleListParam()
        param.page = mCurrentPage
        param.categoryId = categoryId
        val useCase = GetArticleListUseCase()
        useCase.setParam(param)
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Article>>>() {
            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Article>>?) {
                // Loading ends on success even when the reply has no data.
                view?.endLoadData()
                entity?.data?.let {
                    totalCount = it.totalCount
                    // The list is cleared only when the first page arrives, so a refresh keeps
                    // showing the old items until then.
                    if (isFirstPage) clearDataList()
                    articleList.addAll(it.items)
                    view?.setDataList(articleList)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                loadNetDataFailure()
                view?.endLoadData()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun clickItem(position: Int) {
        // position indexes articleList, the same list handed to the view, so view positions match.
        val article = articleList[position]
        view?.toActivity(WebActivity::class.java, DWeb(article.id, article.title, article.url, true,
                DShareInfo(article.id, article.title, article.contents, article.picture, article.url)))
    }
}
