/*
 * Exposes Api.instance.getModuleUnReadCount as a parameterless UseCase yielding an ArrEntity of
 * BusinessManageUnReadCount; with no fields to set, buildUseCaseObservable can run without any
 * prior call.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.BusinessManageUnReadCount

import io.reactivex.Observable

class GetModuleUnReadCountUseCase : UseCase<ArrEntity<BusinessManageUnReadCount>>() {

    override fun buildUseCaseObservable(): Observable<ArrEntity<BusinessManageUnReadCount>> {
        return Api.instance.getModuleUnReadCount()
    }
}
