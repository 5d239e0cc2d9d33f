/*
 * Takes no parameter. buildUseCaseObservable only returns the Api call for the notification count,
 * so the instance needs no setup before it is built.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.SysNotifyCount

import io.reactivex.Observable

/**
 * 获取消息数量
 */
class GetSysNotifyCountUseCase : UseCase<ObjEntity<SysNotifyCount>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<SysNotifyCount>> {
        return Api.getInstance().getSysNotifyCount()
    }
}
