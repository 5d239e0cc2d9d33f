/*
 * Requests a system-notification status update from the Api singleton and returns an observable of
 * an ObjEntity with no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class UpdateSysNotifyStatusUseCase : UseCase<ObjEntity<Void>>() {

    /**
     * Must be assigned before the observable is built, because reading an unset lateinit property
     * throws.
     */
    lateinit var param: IdParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        return Api.getInstance().updateSysNotifyStatus(param)
    }
}
