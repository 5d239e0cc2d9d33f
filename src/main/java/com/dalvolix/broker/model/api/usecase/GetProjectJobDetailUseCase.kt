/*
 * Wraps Api.instance.getProjectJobDetail as a UseCase returning an ObjEntity of ProjectJobDetail
 * for the IdParam given to setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ProjectJobDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetProjectJobDetailUseCase : UseCase<ObjEntity<ProjectJobDetail>>() {

    /**
     * lateinit; reading it before setParam throws UninitializedPropertyAccessException.
     */
    private lateinit var param: IdParam

    fun setParam(param: IdParam) {
        this.param = param
    }

    /**
     * Reads param at build time, so a later setParam changes later builds.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<ProjectJobDetail>> {
        return Api.instance.getProjectJobDetail(param)
    }
}
