/*
 * Use case that records a customer follow-up, taking an AddCustomerFollowParam and sending it
 * through the shared Api instance, with an empty ObjEntity as the response.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AddCustomerFollowParam

import io.reactivex.Observable

class AddRealEstateCustomerFollowUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: AddCustomerFollowParam

    /**
     * Requires setParam first, because param is lateinit.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addRealEstateCustomerFollow(
            param
        )

    fun setParam(param: AddCustomerFollowParam) {
        this.param = param
    }
}
