/*
 * Leaves the team chat identified by a TeamIdParam. The ObjEntity<Void> reply carries no data
 * value.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.TeamIdParam

import io.reactivex.Observable

/**
 * 退出团队
 */
class OutTeamChatUseCase : UseCase<ObjEntity<Void>>() {
    private var param: TeamIdParam? = null

    fun setParam(param: TeamIdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Void>> {
        // Without an earlier setParam, param is null and the !! throws NullPointerException.
        return Api.getInstance().outTeamChat(param!!)
    }
}
