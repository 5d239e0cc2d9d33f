/*
 * Exposes Api.instance.getPersonalUserInfo as a UseCase yielding an ObjEntity of PersonalUserInfo;
 * it takes no parameter, so buildUseCaseObservable needs no setup call first.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.PersonalUserInfo

import io.reactivex.Observable

class GetPersonalUserInfoUseCase : UseCase<ObjEntity<PersonalUserInfo>>() {

    override fun buildUseCaseObservable(): Observable<ObjEntity<PersonalUserInfo>> {
        return Api.instance.getPersonalUserInfo()
    }
}
