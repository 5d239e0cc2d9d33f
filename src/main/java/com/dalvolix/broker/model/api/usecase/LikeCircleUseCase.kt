/*
 * Sends a like for the CircleIdParam given to setParam and returns the LikeCircleResult wrapped in
 * an ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.LikeCircleResult
import com.dalvolix.broker.model.param.CircleIdParam

import io.reactivex.Observable

/**
 * 点赞
 */
class LikeCircleUseCase : UseCase<ObjEntity<LikeCircleResult>>() {
    private var param: CircleIdParam? = null

    fun setParam(param: CircleIdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< LikeCircleResult>> {
        // param starts as null, so building the Observable before setParam fails here with
        // NullPointerException.
        return Api.getInstance().likeCircle(param!!)
    }
}
