/*
 * Stores an UpdateCustomerStateParam and passes it to Api.getInstance().updateCustomerState when
 * the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.UpdateCustomerStateParam
import io.reactivex.Observable

class UpdateCustomerStateUseCase : UseCase<ObjEntity<Void>>() {
    private lateinit var param: UpdateCustomerStateParam
    fun setParam(param: UpdateCustomerStateParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // Reading the lateinit param throws UninitializedPropertyAccessException unless setParam
        // ran first.
        return Api.getInstance().updateCustomerState(param)
    }
}
