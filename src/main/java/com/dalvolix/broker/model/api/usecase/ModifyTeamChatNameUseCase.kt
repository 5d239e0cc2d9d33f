/*
 * Renames a team chat using the ModifyTeamChatNameParam held from setParam. The reply is
 * ObjEntity<Void>, so nothing comes back but the wrapper.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.ModifyTeamChatNameParam

import io.reactivex.Observable

/**
 * 修改团队名称
 */
class ModifyTeamChatNameUseCase : UseCase<ObjEntity<Void>>() {
    private var param: ModifyTeamChatNameParam? = null

    fun setParam(param: ModifyTeamChatNameParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Void>> {
        // The !! throws NullPointerException if setParam was never called.
        return Api.getInstance().modifyTeamChatName(param!!)
    }
}
