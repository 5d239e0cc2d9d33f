/*
 * Wraps the single call Api.instance.getCustomerFollowDetail as a UseCase whose result is an
 * ObjEntity of CustomerFollowDetail; setParam must store a FollowIdParam before
 * buildUseCaseObservable runs.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.CustomerFollowDetail
import com.dalvolix.broker.model.param.FollowIdParam

import io.reactivex.Observable

class GetCustomerFollowDetailUseCase : UseCase<ObjEntity<CustomerFollowDetail>>() {

    /**
     * lateinit, so reading it before setParam has run throws UninitializedPropertyAccessException.
     */
    private lateinit var param: FollowIdParam

    fun setParam(param: FollowIdParam) {
        this.param = param
    }

    /**
     * Passes whichever param was set most recently; a later setParam replaces it for the next
     * build.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<CustomerFollowDetail>> {
        return Api.instance.getCustomerFollowDetail(param)
    }
}
