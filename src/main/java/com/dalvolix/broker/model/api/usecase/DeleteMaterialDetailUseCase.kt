/*
 * Deletes a material detail by passing the IdParam stored through setParam to the
 * Api.getInstance().deleteMaterialDetail call, which returns no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class DeleteMaterialDetailUseCase : UseCase<ObjEntity<Void>>() {
    /**
     * This field has no default value, so reading it before setParam throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: IdParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        return Api.getInstance().deleteMaterialDetail(param)
    }

    fun setParam(param: IdParam) {
        this.param = param
    }
}
