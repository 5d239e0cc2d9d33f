/*
 * Exposes Api.instance.getDecorationNotifyList as a parameterless UseCase yielding an ArrEntity of
 * DecorationNotify; it keeps no state, so nothing needs setting before buildUseCaseObservable.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.DecorationNotify

import io.reactivex.Observable

class GetDecorationNotifyListUseCase : UseCase<ArrEntity<DecorationNotify>>() {

    override fun buildUseCaseObservable(): Observable<ArrEntity<DecorationNotify>> {
        return Api.instance.getDecorationNotifyList()
    }
}
