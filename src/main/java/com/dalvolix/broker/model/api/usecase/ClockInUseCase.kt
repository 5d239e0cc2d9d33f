/*
 * Use case for clocking in. It sends the stored ClockInParam through the shared Api instance and
 * emits the resulting ClockInRecord wrapped in ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.param.ClockInParam

import io.reactivex.Observable

class ClockInUseCase : UseCase<ObjEntity<ClockInRecord>>() {

    private var param: ClockInParam? = null

    fun setParam(param: ClockInParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable<ObjEntity<ClockInRecord>> {
        // The !! throws NullPointerException if setParam was never called.
        return Api.getInstance().clockIn(param!!)
    }
}
