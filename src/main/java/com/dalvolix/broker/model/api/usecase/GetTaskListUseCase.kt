/*
 * Fetches one page of Task entries for the TaskListParam held from setParam.
 * buildUseCaseObservable forwards that parameter unchanged, so it must be set before the
 * Observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.param.TaskListParam

import io.reactivex.Observable

/**
 * 获取代办列表
 */
class GetTaskListUseCase : UseCase<ObjEntity<PageObjEntity<Task>>>() {
    private var param: TaskListParam? = null

    /**
     * A later call replaces the earlier param.
     */
    fun setParam(param: TaskListParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< PageObjEntity< Task>>> {
        return Api.getInstance().getTaskList(param!!)
    }
}
