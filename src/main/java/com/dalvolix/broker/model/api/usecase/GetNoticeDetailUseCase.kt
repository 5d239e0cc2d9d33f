/*
 * Wraps Api.instance.getNoticeDetail as a UseCase returning an ObjEntity of NoticeDetail for the
 * IdParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.NoticeDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetNoticeDetailUseCase : UseCase<ObjEntity<NoticeDetail>>() {

    /**
     * Starts null and only becomes non-null through setParam.
     */
    private var param: IdParam? = null

    fun setParam(param: IdParam) {
        this.param = param
    }

    /**
     * The !! throws NullPointerException if buildUseCaseObservable runs before setParam.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<NoticeDetail>> {
        return Api.instance.getNoticeDetail(param!!)
    }
}
