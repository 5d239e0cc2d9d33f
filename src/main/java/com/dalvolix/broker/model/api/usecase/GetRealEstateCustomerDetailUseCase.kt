/*
 * Wraps Api.instance.getRealEstateCustomerDetail as a UseCase returning an ObjEntity of
 * RealEstateCustomerDetail for the CustomerIdParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.RealEstateCustomerDetail
import com.dalvolix.broker.model.param.CustomerIdParam

import io.reactivex.Observable

class GetRealEstateCustomerDetailUseCase : UseCase<ObjEntity<RealEstateCustomerDetail>>() {

    /**
     * lateinit; buildUseCaseObservable throws UninitializedPropertyAccessException if setParam was
     * never called.
     */
    private lateinit var param: CustomerIdParam

    fun setParam(param: CustomerIdParam) {
        this.param = param
    }

    /**
     * Uses whatever param was set last; calling setParam again before the next build changes the
     * request.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<RealEstateCustomerDetail>> {
        return Api.instance.getRealEstateCustomerDetail(param)
    }
}
