/*
 * Fetches one page of customers filtered by a KeywordPageParam. buildUseCaseObservable reads the
 * parameter stored by setParam when it builds the request, so set the parameter first.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.param.KeywordPageParam

import io.reactivex.Observable

/**
 * 获取客户列表
 */
class GetRealEstateCustomerListUseCase : UseCase<ObjEntity<PageObjEntity<RealEstateCustomer>>>() {
    private lateinit var param: KeywordPageParam

    /**
     * Each call replaces the held parameter, so a reused instance sends its request with the
     * latest one.
     */
    fun setParam(param: KeywordPageParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< PageObjEntity< RealEstateCustomer>>> {
        return Api.getInstance().getRealEstateCustomerList(param)
    }
}
