/*
 * Stores a PublishNoticeParam through setParam and sends it with Api.getInstance().publishNotice
 * when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishNoticeParam
import io.reactivex.Observable

class PublishNoticeUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishNoticeParam? = null
    fun setParam(param: PublishNoticeParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishNotice(param!!)
    }

}
