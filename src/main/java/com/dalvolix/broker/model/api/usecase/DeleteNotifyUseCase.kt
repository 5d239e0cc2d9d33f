/*
 * Sends a delete request through Api.getInstance().deleteSysNotify: setParam stores a
 * DeleteNotifyIdParam and buildUseCaseObservable passes it on, and the response carries no data.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.DeleteNotifyIdParam

import io.reactivex.Observable

class DeleteNotifyUseCase : UseCase<ObjEntity<Void>>() {
    private var param: DeleteNotifyIdParam? = null

    /**
     * Call setParam first, because a null param makes the !! throw.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> {
        return Api.getInstance().deleteSysNotify(param!!)
    }

    fun setParam(param: DeleteNotifyIdParam) {
        this.param = param
    }
}
