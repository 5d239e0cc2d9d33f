/*
 * Declares one Retrofit POST that searches departments, with base parameters in the query and a
 * GetDepartmentStaffParam body, and returns a DepartmentStaffResult.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ObjEntity
import com.dalvolix.broker.model.entity.DepartmentStaffResult
import com.dalvolix.broker.model.param.GetDepartmentStaffParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ISearchDepartmentService {

    /**
     * Takes and returns the same types as IDepartmentService.getDepartmentStaffList but calls
     * GetDeptList, so callers can swap endpoints without changing how they build the request or
     * read the result.
     */
    @Headers("baseUrl:oa")
    @POST("api/Center/GetDeptList")
    fun getSearchDepartmentStaffList(@QueryMap baseParam: HashMap<String, String>, @Body param: GetDepartmentStaffParam): Observable<ObjEntity<DepartmentStaffResult>>

}
