/*
 * Wraps Api.instance.getOAStatisticsList as a UseCase returning an ObjEntity of OAStatistics,
 * called with the OAStatisticsListParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.OAStatistics
import com.dalvolix.broker.model.param.OAStatisticsListParam

import io.reactivex.Observable

class GetOAStatisticsListUseCase : UseCase<ObjEntity<OAStatistics>>() {

    /**
     * lateinit: if setParam is skipped, buildUseCaseObservable throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: OAStatisticsListParam

    fun setParam(param: OAStatisticsListParam) {
        this.param = param
    }

    /**
     * Uses the param current at build time, so setParam must precede each build that needs new
     * values.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<OAStatistics>> {
        return Api.instance.getOAStatisticsList(param)
    }
}
