/*
 * Wraps Api.instance.getGroupList as a UseCase returning an ArrEntity of Group, passing the
 * GroupParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Group
import com.dalvolix.broker.model.param.GroupParam

import io.reactivex.Observable

class GetGroupListUseCase : UseCase<ArrEntity<Group>>() {

    /**
     * lateinit: reading it before setParam throws UninitializedPropertyAccessException, so
     * setParam must come before buildUseCaseObservable.
     */
    private lateinit var param: GroupParam

    fun setParam(param: GroupParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable<ArrEntity<Group>> {
        return Api.instance.getGroupList(param)
    }
}
