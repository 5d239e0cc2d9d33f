/*
 * Stores a PublishCircleParam through setParam and sends it with Api.getInstance().publishCircle
 * when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishCircleParam
import io.reactivex.Observable

class PublishCircleUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishCircleParam? = null
    fun setParam(param: PublishCircleParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishCircle(param!!)
    }

}
