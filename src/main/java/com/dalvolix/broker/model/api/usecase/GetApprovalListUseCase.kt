/*
 * Loads one page of Approval items, a PageObjEntity wrapped inside an ObjEntity, by passing the
 * ApprovalListParam from setParam to Api.getInstance().getApprovalList.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Approval
import com.dalvolix.broker.model.param.ApprovalListParam

import io.reactivex.Observable

class GetApprovalListUseCase : UseCase<ObjEntity<PageObjEntity<Approval>>>() {
    private var param: ApprovalListParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<Approval>>> {
        // Because of the !!, setParam must come first, or this throws NullPointerException.
        return Api.getInstance().getApprovalList(param!!)
    }

    fun setParam(param: ApprovalListParam) {
        this.param = param
    }
}
