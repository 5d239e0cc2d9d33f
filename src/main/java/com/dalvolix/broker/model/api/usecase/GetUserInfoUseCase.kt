/*
 * Needs no parameter. buildUseCaseObservable returns the Api call that yields the user's
 * UserBean.UserData wrapped in an ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.model.api.Api

import io.reactivex.Observable

/**
 * 获取用户信息
 */
class GetUserInfoUseCase : UseCase<ObjEntity<UserBean.UserData>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<UserBean.UserData>> {
        return Api.getInstance().getUserInfo()
    }
}
