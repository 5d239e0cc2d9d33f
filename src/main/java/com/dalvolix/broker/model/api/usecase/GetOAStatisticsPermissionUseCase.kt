/*
 * Exposes Api.instance.getOAStatisticsPermission as a UseCase yielding an ObjEntity of
 * StatisticsPermission; it keeps no parameter or state, so buildUseCaseObservable needs no prior
 * setup call.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.StatisticsPermission

import io.reactivex.Observable

class GetOAStatisticsPermissionUseCase : UseCase<ObjEntity<StatisticsPermission>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<StatisticsPermission>> {
        return Api.instance.getOAStatisticsPermission()
    }
}
