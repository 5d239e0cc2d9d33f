/*
 * Loads Banner items as an ArrEntity by passing the ApplicationIdParam set through setParam to
 * Api.getInstance().getBannerList.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Banner
import com.dalvolix.broker.model.param.ApplicationIdParam

import io.reactivex.Observable

class GetBannerListUseCase : UseCase<ArrEntity<Banner>>() {
    /**
     * This must be set before buildUseCaseObservable runs, or the lateinit read throws.
     */
    private lateinit var param: ApplicationIdParam

    override fun buildUseCaseObservable(): Observable<ArrEntity<Banner>> {
        return Api.getInstance().getBannerList(param)
    }

    fun setParam(param: ApplicationIdParam) {
        this.param = param
    }
}
