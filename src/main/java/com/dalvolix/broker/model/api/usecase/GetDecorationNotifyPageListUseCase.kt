/*
 * Wraps Api.instance.getDecorationNotifyPageList as a UseCase whose result nests DecorationNotify
 * items in a PageObjEntity inside an ObjEntity; the call receives the RequestPageParam given to
 * setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.DecorationNotify
import com.dalvolix.broker.model.param.RequestPageParam

import io.reactivex.Observable

class GetDecorationNotifyPageListUseCase : UseCase<ObjEntity<PageObjEntity<DecorationNotify>>>() {

    /**
     * lateinit: buildUseCaseObservable throws UninitializedPropertyAccessException if setParam was
     * never called.
     */
    private lateinit var param: RequestPageParam

    fun setParam(param: RequestPageParam) {
        this.param = param
    }

    /**
     * Uses the most recent param, so setting a new one before the next build changes what is
     * requested.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<DecorationNotify>>> {
        return Api.instance.getDecorationNotifyPageList(param)
    }
}
