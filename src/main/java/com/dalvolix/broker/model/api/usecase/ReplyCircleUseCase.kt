/*
 * Stores a ReplyCircleParam and sends it with Api.getInstance().replyCircle, typing the result as
 * an ObjEntity whose IdResult may be null.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.IdResult
import com.dalvolix.broker.model.param.ReplyCircleParam
import io.reactivex.Observable

class ReplyCircleUseCase : UseCase<ObjEntity<IdResult?>>() {
    private var param: ReplyCircleParam? = null
    fun setParam(param: ReplyCircleParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<IdResult?>> {
        // Type erasure means this cast is not checked at runtime. The !! throws if setParam was
        // skipped.
        @Suppress("UNCHECKED_CAST")
        return Api.getInstance().replyCircle(param!!) as Observable<ObjEntity<IdResult?>>
    }
}
