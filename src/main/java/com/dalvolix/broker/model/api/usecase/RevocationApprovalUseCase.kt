/*
 * Stores a RevocationApprovalParam through setParam and sends it with
 * Api.getInstance().revocationApproval when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.RevocationApprovalParam
import io.reactivex.Observable

class RevocationApprovalUseCase : UseCase<ObjEntity<Void>>() {
    private var param: RevocationApprovalParam? = null
    fun setParam(param: RevocationApprovalParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().revocationApproval(param!!)
    }

}
