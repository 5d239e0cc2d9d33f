/*
 * Requests one page of Report items using the ReportListParam stored by setParam.
 * buildUseCaseObservable reads that parameter, so setParam has to come first.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.param.ReportListParam

import io.reactivex.Observable

/**
 * 获取简报列表
 */
class GetReportListUseCase : UseCase<ObjEntity<PageObjEntity<Report>>>() {
    private var param: ReportListParam? = null

    fun setParam(param: ReportListParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< PageObjEntity< Report>>> {
        // Without an earlier setParam, param is still null and the !! throws NullPointerException
        // here.
        return Api.getInstance().getReportList(param!!)
    }
}
