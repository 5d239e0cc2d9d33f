/*
 * Use case that deletes an announcement, identified by AnnouncementIdParam, through the shared Api
 * instance. The ObjEntity response has no payload.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.AnnouncementIdParam

import io.reactivex.Observable

class DeleteNoticeUseCase : UseCase<ObjEntity<Void>>() {

    private var param: AnnouncementIdParam? = null

    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        // Throws NullPointerException if setParam has not been called.
        return Api.getInstance().deleteNotice(param!!)
    }

    fun setParam(param: AnnouncementIdParam) {
        this.param = param
    }
}
