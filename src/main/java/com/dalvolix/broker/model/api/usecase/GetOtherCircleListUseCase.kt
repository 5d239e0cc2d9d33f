/*
 * Wraps Api.instance.getOtherCircleList as a UseCase returning ContactCircle items in a
 * PageObjEntity inside an ObjEntity, using the OtherCircleListParam from setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.param.OtherCircleListParam

import io.reactivex.Observable

class GetOtherCircleListUseCase : UseCase<ObjEntity<PageObjEntity<ContactCircle>>>() {

    /**
     * Nullable and null at first; because setParam accepts only non-null values, null means it was
     * never called.
     */
    private var param: OtherCircleListParam? = null

    fun setParam(param: OtherCircleListParam) {
        this.param = param
    }

    /**
     * The !! throws NullPointerException if setParam was skipped; otherwise the latest param is
     * passed.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<ContactCircle>>> {
        return Api.instance.getOtherCircleList(param!!)
    }
}
