/*
 * Loads StatisticsDetailInfo items as an ArrEntity from
 * Api.getInstance().getClockInStatisticsDetail. The ClockInStatisticsDetailParam set by setParam
 * is read only when buildUseCaseObservable runs.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.model.param.ClockInStatisticsDetailParam

import io.reactivex.Observable

class GetClockInStatisticsDetailUseCase : UseCase<ArrEntity<StatisticsDetailInfo>>() {
    private var param: ClockInStatisticsDetailParam? = null

    override fun buildUseCaseObservable(): Observable<ArrEntity<StatisticsDetailInfo>> {
        // The !! throws NullPointerException when no param was set.
        return Api.getInstance().getClockInStatisticsDetail(param!!)
    }

    fun setParam(param: ClockInStatisticsDetailParam) {
        this.param = param
    }
}
