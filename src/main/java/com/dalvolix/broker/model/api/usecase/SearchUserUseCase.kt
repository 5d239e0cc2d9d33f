/*
 * Stores a KeywordParam and passes it to Api.getInstance().searchUser, which yields
 * SearchUserResult items in an ArrEntity rather than a paged ObjEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.param.KeywordParam
import io.reactivex.Observable

class SearchUserUseCase : UseCase<ArrEntity<SearchUserResult>>() {
    private lateinit var param: KeywordParam
    fun setParam(param: KeywordParam) {
        this.param = param
    }
    override fun buildUseCaseObservable(): Observable<ArrEntity<SearchUserResult>> {
        // Reading the lateinit param throws UninitializedPropertyAccessException unless setParam
        // ran first.
        return Api.getInstance().searchUser(param)
    }
}
