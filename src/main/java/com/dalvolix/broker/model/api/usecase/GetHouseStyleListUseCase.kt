/*
 * Exposes Api.instance.getHouseStyleList as a UseCase yielding an ArrEntity of HouseStyle; it
 * takes no parameter and holds no state, so no setup call is needed.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.HouseStyle

import io.reactivex.Observable

class GetHouseStyleListUseCase : UseCase<ArrEntity<HouseStyle>>() {

    override fun buildUseCaseObservable(): Observable<ArrEntity<HouseStyle>> {
        return Api.instance.getHouseStyleList()
    }
}
