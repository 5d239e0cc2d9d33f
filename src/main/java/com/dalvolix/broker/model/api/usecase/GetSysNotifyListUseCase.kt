/*
 * Fetches a page of system notifications for the ApplicationIdParam given to setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.SysNotify
import com.dalvolix.broker.model.param.ApplicationIdParam

import io.reactivex.Observable

/**
 * 获取消息列表
 */
class GetSysNotifyListUseCase : UseCase<ObjEntity<PageObjEntity<SysNotify>>>() {
    /**
     * Because this is lateinit, reading it in buildUseCaseObservable before setParam throws
     * UninitializedPropertyAccessException. Later setParam calls overwrite it.
     */
    private lateinit var param: ApplicationIdParam

    fun setParam(param: ApplicationIdParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< PageObjEntity< SysNotify>>> {
        // The Api result is handed back as it is, with no mapping of the page.
        return Api.getInstance().getSysNotifyList(param)
    }
}
