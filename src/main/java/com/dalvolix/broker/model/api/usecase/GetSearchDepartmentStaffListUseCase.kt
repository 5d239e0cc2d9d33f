/*
 * Searches departments and staff and returns one DepartmentStaffResult inside an ObjEntity. The
 * GetDepartmentStaffParam from setParam goes to the Api call unchanged.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.DepartmentStaffResult
import com.dalvolix.broker.model.param.GetDepartmentStaffParam

import io.reactivex.Observable

/**
 * 获取部门和员工列表
 */
class GetSearchDepartmentStaffListUseCase : UseCase<ObjEntity<DepartmentStaffResult>>() {
    private var param: GetDepartmentStaffParam? = null

    fun setParam(param: GetDepartmentStaffParam) {
        this.param = param
    }

    override fun buildUseCaseObservable(): Observable< ObjEntity< DepartmentStaffResult>> {
        // param stays null until setParam runs, so building the Observable earlier throws
        // NullPointerException at the !!.
        return Api.getInstance().getSearchDepartmentStaffList(param!!)
    }
}
