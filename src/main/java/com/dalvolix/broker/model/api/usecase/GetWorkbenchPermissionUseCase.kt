/*
 * Takes no parameter and returns the Api call for the WorkbenchTabPermission wrapped in an
 * ObjEntity, so it can run right after construction.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.WorkbenchTabPermission

import io.reactivex.Observable

/**
 * 获取工作台权限
 */
class GetWorkbenchPermissionUseCase : UseCase<ObjEntity<WorkbenchTabPermission>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<WorkbenchTabPermission>> {
        return Api.getInstance().getWorkbenchPermission()
    }
}
