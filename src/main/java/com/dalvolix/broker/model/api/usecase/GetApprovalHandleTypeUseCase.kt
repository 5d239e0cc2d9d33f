/*
 * Loads an array of ApprovalHandleType through Api.getInstance().getApprovalHandleType, using the
 * ApprovalHandleTypeParam set by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.param.ApprovalHandleTypeParam

import io.reactivex.Observable

class GetApprovalHandleTypeUseCase : UseCase<ArrEntity<ApprovalHandleType>>() {
    /**
     * The field stays null until setParam runs. buildUseCaseObservable reads it at build time, so
     * a later setParam changes what the next build sends.
     */
    private var param: ApprovalHandleTypeParam? = null

    override fun buildUseCaseObservable(): Observable<ArrEntity<ApprovalHandleType>> {
        return Api.getInstance().getApprovalHandleType(param!!)
    }

    fun setParam(param: ApprovalHandleTypeParam) {
        this.param = param
    }
}
