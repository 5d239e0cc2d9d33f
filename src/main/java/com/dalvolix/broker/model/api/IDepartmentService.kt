/*
 * Declares one Retrofit POST that fetches a department's contacts, with base parameters in the
 * query and a GetDepartmentStaffParam body, and returns a DepartmentStaffResult.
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

interface IDepartmentService {
    /**
     * Sends a literal header named baseUrl with the value oa on every call. The path has no
     * leading slash, so it is appended to the base URL's path.
     */
    @Headers("baseUrl:oa")
    @POST("api/Center/GetContactsList")
    fun getDepartmentStaffList(@QueryMap baseParam: HashMap<String, String>, @Body param: GetDepartmentStaffParam): Observable<ObjEntity<DepartmentStaffResult>>

}
