/*
 * Saves changed clock-in settings. setParam stores a ModifyClockInSettingParam and
 * buildUseCaseObservable forwards it to the Api, returning an ObjEntity<Void> with no data value.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.ModifyClockInSettingParam

import io.reactivex.Observable

class ModifyClockInSettingUseCase : UseCase<ObjEntity<Void>>() {
    private var param: ModifyClockInSettingParam? = null

    fun setParam(param: ModifyClockInSettingParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // param is null until setParam runs, so the !! throws NullPointerException if that call is
        // skipped.
        return Api.getInstance().modifyClockInSetting(param!!)
    }
}
