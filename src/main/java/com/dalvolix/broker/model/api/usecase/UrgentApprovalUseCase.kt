/*
 * Sends an urgent-approval request through the Api singleton and yields an observable ObjEntity
 * that carries no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.UrgentApprovalParam

import io.reactivex.Observable

class UrgentApprovalUseCase : UseCase<ObjEntity<Void>>() {

    var param: UrgentApprovalParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The param property is nullable, so the !! throws a NullPointerException if param was
        // never set before building.
        return Api.getInstance().urgentApproval(param!!)
    }
}
