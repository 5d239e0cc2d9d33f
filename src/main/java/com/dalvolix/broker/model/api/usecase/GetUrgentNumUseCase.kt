/*
 * Fetches the UrgentNum counts, returned in an ObjEntity, for the UrgentNumParam given to
 * setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.UrgentNum
import com.dalvolix.broker.model.param.UrgentNumParam

import io.reactivex.Observable

/**
 * 获取紧急事项数量
 */
class GetUrgentNumUseCase : UseCase<ObjEntity<UrgentNum>>() {
    private var param: UrgentNumParam? = null

    fun setParam(param: UrgentNumParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< UrgentNum>> {
        // If setParam was skipped, param is null and the !! throws NullPointerException.
        return Api.getInstance().getUrgentNum(param!!)
    }
}
