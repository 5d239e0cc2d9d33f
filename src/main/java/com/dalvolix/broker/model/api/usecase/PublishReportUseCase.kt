/*
 * Stores a PublishReportParam through setParam and sends it with Api.getInstance().publishReport
 * when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishReportParam
import io.reactivex.Observable

class PublishReportUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishReportParam? = null
    fun setParam(param: PublishReportParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishReport(param!!)
    }

}
