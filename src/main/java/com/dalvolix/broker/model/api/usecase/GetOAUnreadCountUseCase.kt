/*
 * Exposes Api.instance.getOAUnreadCount as a parameterless UseCase yielding an ObjEntity of
 * OAUnReadCount; it holds no fields, so nothing has to be set before buildUseCaseObservable.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.OAUnReadCount

import io.reactivex.Observable

class GetOAUnreadCountUseCase : UseCase<ObjEntity<OAUnReadCount>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<OAUnReadCount>> {
        return Api.instance.getOAUnreadCount()
    }
}
