/*
 * Stores a SearchMaterialParam and passes it to Api.getInstance().searchMaterialList, which yields
 * a PageObjEntity of Material wrapped in ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.model.param.SearchMaterialParam
import io.reactivex.Observable

class SearchMaterialListUseCase : UseCase<ObjEntity<PageObjEntity<Material>>>() {
    /**
     * The param is read at build time, so the latest setParam call decides the query. Reading it
     * before any call throws UninitializedPropertyAccessException.
     */
    private lateinit var param: SearchMaterialParam
    fun setParam(param: SearchMaterialParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ObjEntity<PageObjEntity<Material>>> {
        return Api.getInstance().searchMaterialList(param)
    }

}
