/*
 * Returns the NumEntity from Api.getInstance().getClockInCount, wrapped in an ObjEntity. No
 * parameter is stored or needed before building.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.NumEntity

import io.reactivex.Observable

class GetClockInCountUseCase : UseCase<ObjEntity<NumEntity>>() {
    override fun buildUseCaseObservable(): Observable<ObjEntity<NumEntity>> {
        return Api.getInstance().getClockInCount()
    }
}
