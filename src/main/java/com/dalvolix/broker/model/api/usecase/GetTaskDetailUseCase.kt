/*
 * Fetches one TaskDetailResult, wrapped in an ObjEntity, by the IdParam stored through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

/**
 * 获取代办详情
 */
class GetTaskDetailUseCase : UseCase<ObjEntity<TaskDetailResult>>() {
    private var param: IdParam? = null

    fun setParam(param: IdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< TaskDetailResult>> {
        // param starts as null, so calling this before setParam throws NullPointerException at the
        // !!.
        return Api.getInstance().getTaskDetail(param!!)
    }
}
