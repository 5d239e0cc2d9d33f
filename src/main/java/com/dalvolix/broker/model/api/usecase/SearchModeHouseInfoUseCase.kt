/*
 * Stores a KeywordTypePageParam and passes it to Api.getInstance().searchModeHouseInfo, which
 * yields a PageObjEntity of ModelHouseInfo wrapped in ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.model.param.KeywordTypePageParam
import io.reactivex.Observable

class SearchModeHouseInfoUseCase : UseCase<ObjEntity<PageObjEntity<ModelHouseInfo>>>() {
    /**
     * The param is read at build time, so the latest setParam call decides the query. Reading it
     * before any call throws UninitializedPropertyAccessException.
     */
    private lateinit var param: KeywordTypePageParam
    fun setParam(param: KeywordTypePageParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<ModelHouseInfo>>> {
        return Api.getInstance().searchModeHouseInfo(param)
    }

}
