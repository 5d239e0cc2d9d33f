/*
 * Sends a grab request for the item named by the IdParam. The ObjEntity<Void> result carries no
 * payload value, only the response wrapper.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

/**
 * 抢单
 */
class GrabProjectUseCase : UseCase<ObjEntity<Void>>() {
    /**
     * Because this is lateinit, setParam must set it before the Observable is built, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var param: IdParam

    fun setParam(param: IdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Void>> {
        return Api.getInstance().grabProject(param)
    }
}
