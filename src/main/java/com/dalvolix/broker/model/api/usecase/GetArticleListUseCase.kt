/*
 * Loads one page of Article items, a PageObjEntity inside an ObjEntity, by passing the
 * GetArticleListParam from setParam to Api.getInstance().getArticleList.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Article
import com.dalvolix.broker.model.param.GetArticleListParam

import io.reactivex.Observable

class GetArticleListUseCase : UseCase<ObjEntity<PageObjEntity<Article>>>() {
    /**
     * If this lateinit field is unset, buildUseCaseObservable throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: GetArticleListParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<Article>>> {
        return Api.getInstance().getArticleList(param)
    }

    fun setParam(param: GetArticleListParam) {
        this.param = param
    }
}
