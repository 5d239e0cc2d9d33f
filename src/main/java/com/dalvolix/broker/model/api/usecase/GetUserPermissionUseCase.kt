/*
 * Needs no setup. buildUseCaseObservable returns the Api call for the user's UserPermissions
 * wrapped in an ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.UserPermissions

import io.reactivex.Observable

/**
 * 获取人员权限
 */
class GetUserPermissionUseCase : UseCase<ObjEntity<UserPermissions>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<UserPermissions>> {
        return Api.getInstance().getUserPermission()
    }
}
