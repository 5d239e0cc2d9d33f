/*
 * Wraps Api.instance.getFriendList as a UseCase returning an ArrEntity of Linkman, called with the
 * KeywordParam last passed to setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.param.KeywordParam

import io.reactivex.Observable

class GetFriendListUseCase : UseCase<ArrEntity<Linkman>>() {

    /**
     * lateinit; it must be set through setParam before buildUseCaseObservable, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var param: KeywordParam

    fun setParam(param: KeywordParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable<ArrEntity<Linkman>> {
        return Api.instance.getFriendList(param)
    }
}
