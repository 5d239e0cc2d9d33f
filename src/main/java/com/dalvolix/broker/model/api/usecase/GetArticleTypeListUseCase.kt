/*
 * Loads the ArticleType array from Api.getInstance().getArticleTypeList. It takes no parameter, so
 * nothing has to be set before building.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ArticleType

import io.reactivex.Observable

class GetArticleTypeListUseCase : UseCase<ArrEntity<ArticleType>>() {
    override fun buildUseCaseObservable(): Observable<ArrEntity<ArticleType>> {
        return Api.getInstance().getArticleTypeList()
    }
}
