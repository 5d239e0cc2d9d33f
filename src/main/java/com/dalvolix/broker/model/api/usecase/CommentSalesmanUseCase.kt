/*
 * Use case that posts a comment on a salesman through the shared Api instance. Nothing comes back
 * beyond the ObjEntity wrapper.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.param.CommentSalesmanParam

import io.reactivex.Observable

class CommentSalesmanUseCase : UseCase<ObjEntity<Void>>() {

    private lateinit var param: CommentSalesmanParam

    /**
     * Needs setParam first, since param is lateinit.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<Void>> =
        Api.getInstance().commentSalesman(
            param
        )

    fun setParam(param: CommentSalesmanParam) {
        this.param = param
    }
}
