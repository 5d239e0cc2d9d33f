/*
 * Returns the ClockInSetting object from Api.getInstance().getClockInSetting. It takes no
 * parameter, so nothing has to be set before building.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ClockInSetting

import io.reactivex.Observable

class GetClockInSettingUseCase : UseCase<ObjEntity<ClockInSetting>>() {
    override fun buildUseCaseObservable(): Observable<ObjEntity<ClockInSetting>> {
        return Api.getInstance().getClockInSetting()
    }
}
