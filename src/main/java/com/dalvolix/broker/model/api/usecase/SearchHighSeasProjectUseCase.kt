/*
 * Stores a KeywordPageParam and passes it to Api.getInstance().searchHighSeasProject, which yields
 * a PageObjEntity of HighSeasProject wrapped in ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.HighSeasProject
import com.dalvolix.broker.model.param.KeywordPageParam
import io.reactivex.Observable

class SearchHighSeasProjectUseCase : UseCase<ObjEntity<PageObjEntity<HighSeasProject>>>() {
    /**
     * The param is read at build time, so the latest setParam call decides the query. Reading it
     * before any call throws UninitializedPropertyAccessException.
     */
    private lateinit var param: KeywordPageParam
    fun setParam(param: KeywordPageParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<HighSeasProject>>> {
        return Api.getInstance().searchHighSeasProject(param)
    }
}
