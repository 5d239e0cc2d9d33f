/*
 * Runs the pre-approval request for the TypeParam stored by setParam and returns a Preprocessor
 * wrapped in an ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Preprocessor
import com.dalvolix.broker.model.param.TypeParam

import io.reactivex.Observable

/**
 * 预处理
 */
class PreApprovalUseCase : UseCase<ObjEntity<Preprocessor>>() {
    /**
     * Because this is lateinit, building the Observable before setParam throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: TypeParam

    fun setParam(param: TypeParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< Preprocessor>> {
        return Api.getInstance().preApproval(param)
    }
}
