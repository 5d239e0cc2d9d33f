/*
 * Use case that removes a team member through the shared Api instance. It reuses
 * AddTeamMemberParam as its argument and returns an empty ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddTeamMemberParam

import io.reactivex.Observable

class DelTeamMemberUseCase : UseCase<ObjEntity<Void>>() {

    private var param: AddTeamMemberParam? = null

    fun setParam(param: AddTeamMemberParam) {
        this.param = param
    }

    /**
     * setParam must run first, or !! throws NullPointerException.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().delTeamMember(param!!)
}
