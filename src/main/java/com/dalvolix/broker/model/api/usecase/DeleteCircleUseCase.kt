/*
 * Deletes a circle by passing the CircleIdParam stored through setParam to the
 * Api.getInstance().deleteCircle call, which returns no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.CircleIdParam

import io.reactivex.Observable

class DeleteCircleUseCase : UseCase<ObjEntity<Void>>() {
    private var param: CircleIdParam? = null

    /**
     * The !! throws NullPointerException if setParam was never called.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        return Api.getInstance().deleteCircle(param!!)
    }

    fun setParam(param: CircleIdParam) {
        this.param = param
    }
}
