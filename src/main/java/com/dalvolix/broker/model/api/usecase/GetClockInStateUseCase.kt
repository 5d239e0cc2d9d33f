/*
 * Fetches the ClockInState object by passing the ClockInStateParam stored through setParam to
 * Api.getInstance().getClockInState.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ClockInState
import com.dalvolix.broker.model.param.ClockInStateParam

import io.reactivex.Observable

class GetClockInStateUseCase : UseCase<ObjEntity<ClockInState>>() {
    private var param: ClockInStateParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<ClockInState>> {
        // Fails with NullPointerException if setParam was not called first.
        return Api.getInstance().getClockInState(param!!)
    }

    fun setParam(param: ClockInStateParam) {
        this.param = param
    }
}
