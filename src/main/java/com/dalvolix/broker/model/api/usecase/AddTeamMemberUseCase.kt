/*
 * Use case that adds a member to a team via the shared Api instance. The response wrapper carries
 * no data.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddTeamMemberParam

import io.reactivex.Observable

class AddTeamMemberUseCase : UseCase<ObjEntity<Void>>() {

    private var param: AddTeamMemberParam ?=null

    fun setParam(param: AddTeamMemberParam){
        this.param = param
    }

    /**
     * param is nullable, so building before setParam throws NullPointerException at !!.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =Api.getInstance().addTeamMember(param!!)
}
