/*
 * Wraps Api.instance.getProjectDetail as a UseCase returning an ObjEntity of ProjectDetail for the
 * IdParam set through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetProjectDetailUseCase : UseCase<ObjEntity<ProjectDetail>>() {

    /**
     * lateinit; setParam must come first or buildUseCaseObservable throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: IdParam

    fun setParam(param: IdParam) {
        this.param = param
    }

    /**
     * Reads the value from the latest setParam call.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<ProjectDetail>> {
        return Api.instance.getProjectDetail(param)
    }
}
