/*
 * Use case that creates a team chat from the stored CreateTeamChatParam and emits a TeamIDResult
 * inside ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.TeamIDResult
import com.dalvolix.broker.model.param.CreateTeamChatParam

import io.reactivex.Observable

class CreateTeamChatUseCase : UseCase<ObjEntity<TeamIDResult>>() {

    private var param: CreateTeamChatParam?=null

    fun setParam(param: CreateTeamChatParam){
        this.param = param
    }
    /**
     * Call setParam first, because a null param fails at !! with NullPointerException.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<TeamIDResult>> =Api.getInstance().createTeamChat(param!!)

}
