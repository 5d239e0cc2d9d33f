/*
 * Fetches one BuildingPatrolDetail, wrapped as an ObjEntity, by giving the IdParam from setParam
 * to Api.getInstance().getBuildingPatrolDetail.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.BuildingPatrolDetail
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

class GetBuildingPatrolDetailUseCase : UseCase<ObjEntity<BuildingPatrolDetail>>() {
    /**
     * The field has no default value, so reading it before setParam throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: IdParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<BuildingPatrolDetail>> {
        return Api.getInstance().getBuildingPatrolDetail(param)
    }

    fun setParam(param: IdParam) {
        this.param = param
    }
}
