/*
 * Loads ClockInRecord items as an ArrEntity from Api.getInstance().getClockInRecordList, sending
 * the ClockInRecordListParam set through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.param.ClockInRecordListParam

import io.reactivex.Observable

class GetClockInRecordListUseCase : UseCase<ArrEntity<ClockInRecord>>() {
    private var param: ClockInRecordListParam? = null

    override fun buildUseCaseObservable(): Observable<ArrEntity<ClockInRecord>> {
        // The !! throws NullPointerException when setParam has not run.
        return Api.getInstance().getClockInRecordList(param!!)
    }

    fun setParam(param: ClockInRecordListParam) {
        this.param = param
    }
}
