/*
 * Stores a SaveUserInfoParam and passes it to Api.getInstance().savePersonalUserInfo when the
 * observable is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.SaveUserInfoParam
import io.reactivex.Observable

class SavePersonalUserInfoUseCase : UseCase<ObjEntity<Void>>() {
    private lateinit var param: SaveUserInfoParam
    fun setParam(param: SaveUserInfoParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // Reading the lateinit param throws UninitializedPropertyAccessException unless setParam
        // ran first.
        return Api.getInstance().savePersonalUserInfo(param)
    }
}
