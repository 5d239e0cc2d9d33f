/*
 * Use case that submits a project patrol record via Api.getInstance() and emits an ObjEntity with
 * no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddProjectPatrolParam

import io.reactivex.Observable

class AddProjectPatrolUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: AddProjectPatrolParam

    /**
     * Uses whichever param was set last. Building before any setParam call throws
     * UninitializedPropertyAccessException.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addProjectPatrol(
            param
        )

    fun setParam(param: AddProjectPatrolParam) {
        this.param = param
    }
}
