/*
 * Wraps Api.instance.getFriendUserInfo as a UseCase returning an ObjEntity of UserInfoResult;
 * setParam must supply a GetFriendUserInfoParam first.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.UserInfoResult
import com.dalvolix.broker.model.param.GetFriendUserInfoParam

import io.reactivex.Observable

class GetFriendUserInfoUseCase : UseCase<ObjEntity<UserInfoResult>>() {

    /**
     * Null until setParam runs; a later setParam replaces the earlier value.
     */
    private var param: GetFriendUserInfoParam? = null

    fun setParam(param: GetFriendUserInfoParam) {
        this.param = param
    }

    /**
     * param!! throws NullPointerException if setParam was never called.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<UserInfoResult>> {
        return Api.instance.getFriendUserInfo(param!!)
    }
}
