/*
 * Loads ClockInStatistics items as an ArrEntity from Api.getInstance().getClockInStatistics, using
 * the ClockInStatisticsParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ClockInStatistics
import com.dalvolix.broker.model.param.ClockInStatisticsParam

import io.reactivex.Observable

class GetClockInStatisticsUseCase : UseCase<ArrEntity<ClockInStatistics>>() {
    /**
     * The field stays null until setParam runs, so building before then makes the !! throw
     * NullPointerException. A later setParam changes the next request.
     */
    private var param: ClockInStatisticsParam? = null

    override fun buildUseCaseObservable(): Observable<ArrEntity<ClockInStatistics>> {
        return Api.getInstance().getClockInStatistics(param!!)
    }

    fun setParam(param: ClockInStatisticsParam) {
        this.param = param
    }
}
