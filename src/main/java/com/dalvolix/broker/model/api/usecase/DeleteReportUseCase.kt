/*
 * Use case that deletes a report by ReportIdParam through the shared Api instance and emits an
 * ObjEntity without payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.ReportIdParam

import io.reactivex.Observable

class DeleteReportUseCase : UseCase<ObjEntity<Void>>() {

    private var param: ReportIdParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // param is nullable, so setParam must be called before the observable is built.
        return Api.getInstance().deleteReport(param!!)
    }

    fun setParam(param: ReportIdParam) {
        this.param = param
    }
}
