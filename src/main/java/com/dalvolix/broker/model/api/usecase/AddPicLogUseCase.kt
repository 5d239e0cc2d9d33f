/*
 * Use case that posts an image-log entry through the shared Api instance.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.PathParam

import io.reactivex.Observable

/**
 * 添加图片日志信息接口
 */
class AddPicLogUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: PathParam

    /**
     * The param is read when the observable is built, so setParam must run first. Otherwise the
     * lateinit access throws.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().addPicLog(param)

    fun setParam(param: PathParam) {
        this.param = param
    }
}
