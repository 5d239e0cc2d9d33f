/*
 * Stores a PublishReportCommentParam through setParam and sends it with
 * Api.getInstance().publishReportComment when the observable is built; the response is typed
 * ObjEntity<Void>.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishReportCommentParam
import io.reactivex.Observable

class PublishReportCommentUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishReportCommentParam? = null
    fun setParam(param: PublishReportCommentParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishReportComment(param!!)
    }

}
