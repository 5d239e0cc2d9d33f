/*
 * Wraps Api.instance.getPicLog as a UseCase returning an ObjEntity of PicLog, called with the
 * PathParam stored by setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.PicLog
import com.dalvolix.broker.model.param.PathParam

import io.reactivex.Observable

class GetPicLogUseCase : UseCase<ObjEntity<PicLog>>() {

    /**
     * lateinit: buildUseCaseObservable throws UninitializedPropertyAccessException if setParam has
     * not run.
     */
    private lateinit var param: PathParam

    fun setParam(param: PathParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable<ObjEntity<PicLog>> {
        return Api.instance.getPicLog(param)
    }
}
