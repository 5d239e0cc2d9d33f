/*
 * Wraps Api.instance.getNoticeList as a UseCase returning Notice items in a PageObjEntity inside
 * an ObjEntity, using the RequestPageParam passed to setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.model.param.RequestPageParam

import io.reactivex.Observable

class GetNoticeListUseCase : UseCase<ObjEntity<PageObjEntity<Notice>>>() {

    /**
     * Null until setParam runs; later setParam calls replace it, so the next build uses the newest
     * value.
     */
    private var param: RequestPageParam? = null

    fun setParam(param: RequestPageParam) {
        this.param = param
    }

    /**
     * param!! throws NullPointerException when setParam was never called.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<Notice>>> {
        return Api.instance.getNoticeList(param!!)
    }
}
