/*
 * Fetches one page of follow-up records for a customer. setParam stores a CustomerIdPageParam and
 * buildUseCaseObservable passes it to the Api call, so setParam must run first.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.model.param.CustomerIdPageParam

import io.reactivex.Observable

/**
 * 获取客户跟进记录
 */
class GetRealEstateCustomerFollowRecordListUseCase : UseCase<ObjEntity<PageObjEntity<RealEstateCustomerFollowRecord>>>() {
    /**
     * Only setParam assigns this. Because it is lateinit, building the Observable before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var param: CustomerIdPageParam

    fun setParam(param: CustomerIdPageParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< PageObjEntity< RealEstateCustomerFollowRecord>>> {
        return Api.getInstance().getRealEstateCustomerFollowRecordList(param)
    }
}
