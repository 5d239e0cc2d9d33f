/*
 * Stores a ProjectIdKeywordPageParam and passes it to Api.getInstance().searchProjectReturnVisit,
 * which yields a PageObjEntity of ProjectReturnVisit wrapped in ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam
import io.reactivex.Observable

class SearchProjectReturnVisitUseCase :
    UseCase<ObjEntity<PageObjEntity<ProjectReturnVisit>>>() {
    /**
     * The param is read at build time, so the latest setParam call decides the query. Reading it
     * before any call throws UninitializedPropertyAccessException.
     */
    private lateinit var param: ProjectIdKeywordPageParam
    fun setParam(param: ProjectIdKeywordPageParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<ProjectReturnVisit>>> {
        return Api.getInstance().searchProjectReturnVisit(param)
    }
}
