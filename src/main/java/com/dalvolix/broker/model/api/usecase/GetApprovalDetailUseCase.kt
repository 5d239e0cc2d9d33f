/*
 * Fetches one ApprovalDetailResult by passing the IdParam from setParam to
 * Api.getInstance().getApprovalDetail. The same IdParam type also drives the material-delete and
 * building-detail use cases.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetApprovalDetailUseCase : UseCase<ObjEntity<ApprovalDetailResult>>() {
    private var param: IdParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<ApprovalDetailResult>> {
        // Throws NullPointerException if setParam was not called.
        return Api.getInstance().getApprovalDetail(param!!)
    }

    fun setParam(param: IdParam) {
        this.param = param
    }
}
