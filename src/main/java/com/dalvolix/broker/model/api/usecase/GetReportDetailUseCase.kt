/*
 * Fetches a single ReportDetail, wrapped in an ObjEntity, by the IdParam given to setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

/**
 * 获取简报详情
 */
class GetReportDetailUseCase : UseCase<ObjEntity<ReportDetail>>() {
    private var param: IdParam? = null

    fun setParam(param: IdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< ReportDetail>> {
        // param starts as null, so the !! throws NullPointerException if setParam was never
        // called.
        return Api.getInstance().getReportDetail(param!!)
    }
}
