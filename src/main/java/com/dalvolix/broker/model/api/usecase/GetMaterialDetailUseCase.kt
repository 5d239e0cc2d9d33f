/*
 * Wraps Api.instance.getMaterialDetail as a UseCase returning an ObjEntity of MaterialDetail for
 * the IdParam set through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.MaterialDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetMaterialDetailUseCase : UseCase<ObjEntity<MaterialDetail>>() {

    /**
     * lateinit; buildUseCaseObservable throws UninitializedPropertyAccessException if setParam was
     * skipped.
     */
    private lateinit var param: IdParam

    fun setParam(param: IdParam) {
        this.param = param
    }

    /**
     * Reads param at build time, so the latest setParam value is used.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<MaterialDetail>> {
        return Api.instance.getMaterialDetail(param)
    }
}
