/*
 * Stores a PublishApprovalParam through setParam and sends it with
 * Api.getInstance().publishApproval when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PublishApprovalParam
import io.reactivex.Observable

class PublishApprovalUseCase : UseCase<ObjEntity<Void>>() {
    private var param: PublishApprovalParam? = null
    fun setParam(param: PublishApprovalParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().publishApproval(param!!)
    }

}
