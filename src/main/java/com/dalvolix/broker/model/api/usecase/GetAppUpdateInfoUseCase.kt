/*
 * Fetches app update information: the UpdateInfoParam stored by setParam is read when
 * buildUseCaseObservable runs and is passed to Api.getInstance().getAppUpdateInfo.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.UpdateInfo
import com.dalvolix.broker.model.param.UpdateInfoParam

import io.reactivex.Observable

class GetAppUpdateInfoUseCase : UseCase<ObjEntity<UpdateInfo>>() {
    /**
     * The field is unset at construction, so reading it before setParam throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: UpdateInfoParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<UpdateInfo>> {
        return Api.getInstance().getAppUpdateInfo(param)
    }

    fun setParam(param: UpdateInfoParam) {
        this.param = param
    }
}
