/*
 * Stores a PublishTaskParam through setParam and sends it with Api.getInstance().publishTask when
 * the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishTaskParam
import io.reactivex.Observable

class PublishTaskUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishTaskParam? = null
    fun setParam(param: PublishTaskParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishTask(param!!)
    }

}
