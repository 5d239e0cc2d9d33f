/*
 * Takes no parameter and returns the Api call for unread notification counts. The result comes
 * wrapped in an ArrEntity rather than an ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.SysNotifyUnReadCount

import io.reactivex.Observable

/**
 * 获取未阅读消息数量
 */
class GetSysNotifyUnReadCountUseCase : UseCase<ArrEntity<SysNotifyUnReadCount>>() {

    override fun buildUseCaseObservable(): Observable<ArrEntity<SysNotifyUnReadCount>> {
        return Api.getInstance().getSysNotifyUnReadCount()
    }
}
