/*
 * Stores an UpdateStickTopParam through setParam and sends it with
 * Api.getInstance().updateChatStickTop when the observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.UpdateStickTopParam
import io.reactivex.Observable

class UpdateChatStickTopUseCase : UseCase<ObjEntity<Void>>() {
    private var param: UpdateStickTopParam? = null
    fun setParam(param: UpdateStickTopParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // The !! throws a NullPointerException here if setParam was never called.
        return Api.getInstance().updateChatStickTop(param!!)
    }
}
