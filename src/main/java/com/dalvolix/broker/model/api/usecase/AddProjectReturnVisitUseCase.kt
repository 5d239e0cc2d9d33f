/*
 * Use case that submits a project return-visit record through the shared Api instance and yields
 * an empty ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddProjectReturnVisitParam

import io.reactivex.Observable

class AddProjectReturnVisitUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: AddProjectReturnVisitParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addProjectReturnVisit(
            param
        )

    /**
     * Must be called before the observable is built. A later call replaces the stored param.
     */
    fun setParam(param: AddProjectReturnVisitParam) {
        this.param = param
    }
}
