/*
 * Wraps Api.instance.getDepartmentStaffList as a UseCase returning an ObjEntity of
 * DepartmentStaffResult, with the GetDepartmentStaffParam supplied through setParam.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.DepartmentStaffResult
import com.dalvolix.broker.model.param.GetDepartmentStaffParam

import io.reactivex.Observable

class GetDepartmentStaffListUseCase : UseCase<ObjEntity<DepartmentStaffResult>>() {

    /**
     * Starts null and setParam accepts only non-null values, so null here means setParam has not
     * been called.
     */
    private var param: GetDepartmentStaffParam? = null

    fun setParam(param: GetDepartmentStaffParam) {
        this.param = param
    }

    /**
     * The !! throws NullPointerException when setParam was skipped.
     */
    override fun buildUseCaseObservable(): Observable<ObjEntity<DepartmentStaffResult>> {
        return Api.instance.getDepartmentStaffList(param!!)
    }
}
