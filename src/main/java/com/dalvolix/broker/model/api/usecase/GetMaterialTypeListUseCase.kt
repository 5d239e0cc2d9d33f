/*
 * Wraps Api.instance.getMaterialTypeList as a UseCase returning an ArrEntity of MaterialType,
 * called with the GetMaterialTypeParam set through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.MaterialType
import com.dalvolix.broker.model.param.GetMaterialTypeParam

import io.reactivex.Observable

class GetMaterialTypeListUseCase : UseCase<ArrEntity<MaterialType>>() {

    /**
     * lateinit with no default; setParam must run first or buildUseCaseObservable throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: GetMaterialTypeParam

    fun setParam(param: GetMaterialTypeParam) {
        this.param = param
    }

    /**
     * Each build uses the param held at that moment; calling setParam again changes later builds.
     */
    override fun buildUseCaseObservable(): Observable<ArrEntity<MaterialType>> {
        return Api.instance.getMaterialTypeList(param)
    }
}
