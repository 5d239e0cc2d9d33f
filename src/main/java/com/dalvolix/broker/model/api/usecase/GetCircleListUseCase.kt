/*
 * Loads one page of ContactCircle entries, an ObjEntity around a PageObjEntity, from
 * Api.getInstance().getCircleList, using the CircleListParam set through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.param.CircleListParam

import io.reactivex.Observable

class GetCircleListUseCase : UseCase<ObjEntity<PageObjEntity<ContactCircle>>>() {
    /**
     * The field starts as null, and buildUseCaseObservable reads it on each build, so call
     * setParam before the next build to change the request.
     */
    private var param: CircleListParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<ContactCircle>>> {
        return Api.getInstance().getCircleList(param!!)
    }

    fun setParam(param: CircleListParam) {
        this.param = param
    }
}
