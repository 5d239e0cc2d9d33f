/*
 * Use case that sends a project follow-up record through the shared Api instance. The response
 * carries no data, only the ObjEntity wrapper.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddProjectFollowParam

import io.reactivex.Observable

class AddProjectFollowUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: AddProjectFollowParam

    /**
     * setParam must come first, because param is lateinit.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addProjectFollow(
            param
        )

    fun setParam(param: AddProjectFollowParam) {
        this.param = param
    }
}
