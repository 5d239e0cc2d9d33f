/*
 * Use case that creates a project through the shared Api instance. The result is an ObjEntity
 * without payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddProjectParam

import io.reactivex.Observable

class AddProjectUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: AddProjectParam

    /**
     * param is lateinit, so setParam has to be called before this runs.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addProject(
            param
        )

    fun setParam(param: AddProjectParam) {
        this.param = param
    }
}
