/*
 * Takes no parameter and returns the string array from Api.getInstance().getChatStickTopList, so
 * it can be built without any setup.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api

import io.reactivex.Observable

/**
 * 获取置顶数据
 */
class GetChatStickTopListUseCase : UseCase<ArrEntity<String>>() {
    override fun buildUseCaseObservable(): Observable<ArrEntity<String>> {
        return Api.getInstance().getChatStickTopList()
    }
}
