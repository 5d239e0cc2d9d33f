/*
 * Updates a task's state with the HandlerTaskParam from setParam. The ObjEntity<Void> reply holds
 * no data value.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.HandlerTaskParam

import io.reactivex.Observable

/**
 * 更新代办状态
 */
class HandleTaskUseCase : UseCase<ObjEntity<Void>>() {
    private var param: HandlerTaskParam? = null

    fun setParam(param: HandlerTaskParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Void>> {
        // param is null until setParam runs, so otherwise the !! throws NullPointerException.
        return Api.getInstance().handleTask(param!!)
    }
}
