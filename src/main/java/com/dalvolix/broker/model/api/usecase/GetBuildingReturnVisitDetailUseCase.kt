/*
 * Fetches one BuildingReturnVisitDetail: setParam stores an IdParam, and buildUseCaseObservable
 * later passes it to Api.getInstance().getBuildingReturnVisitDetail.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.BuildingReturnVisitDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetBuildingReturnVisitDetailUseCase : UseCase<ObjEntity<BuildingReturnVisitDetail>>() {
    /**
     * Because the field is lateinit, setParam must come before the build. Each later setParam
     * replaces the id sent on the next build.
     */
    private lateinit var param: IdParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<BuildingReturnVisitDetail>> {
        return Api.getInstance().getBuildingReturnVisitDetail(param)
    }

    fun setParam(param: IdParam) {
        this.param = param
    }
}
