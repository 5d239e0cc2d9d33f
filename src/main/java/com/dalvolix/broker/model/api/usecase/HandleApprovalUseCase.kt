/*
 * Submits a handler's approval action described by a HandleApprovalParam. The response is
 * ObjEntity<Void>, so only the wrapper itself carries information.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.HandleApprovalParam

import io.reactivex.Observable

/**
 * 审批流程处理人操作
 */
class HandleApprovalUseCase : UseCase<ObjEntity<Void>>() {
    private var param: HandleApprovalParam? = null

    fun setParam(param: HandleApprovalParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Void>> {
        // The !! throws NullPointerException when setParam was not called first.
        return Api.getInstance().handleApproval(param!!)
    }
}
