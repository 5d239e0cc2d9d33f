/*
 * Fetches one ContactCircle through Api.getInstance().getCircleDetail, using the CircleIdParam
 * stored by setParam. The same param type also drives DeleteCircleUseCase.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.param.CircleIdParam

import io.reactivex.Observable

class GetCircleDetailUseCase : UseCase<ObjEntity<ContactCircle>>() {
    private var param: CircleIdParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<ContactCircle>> {
        // Throws NullPointerException if setParam was never called.
        return Api.getInstance().getCircleDetail(param!!)
    }

    fun setParam(param: CircleIdParam) {
        this.param = param
    }
}
