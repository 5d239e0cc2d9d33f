/*
 * Declares the Retrofit contract for customer-source management in the oa service. It covers a
 * keyword-filtered paged customer list, a customer's detail and paged follow-up records, a single
 * follow-up's detail, unread counts per module, and three writes: adding a follow-up, changing
 * customer state and commenting on a salesman. Each method is a POST that sends the caller's
 * HashMap as query parameters. Apart from the unread-count call, each also sends a typed body. The
 * result is a cold Observable, so every subscription issues a fresh request. Both paged reads wrap
 * a PageObjEntity inside ObjEntity, while the unread counts come back as an ArrEntity.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.BusinessManageUnReadCount
import com.dalvolix.broker.model.entity.CustomerFollowDetail
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.entity.RealEstateCustomerDetail
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.model.param.AddCustomerFollowParam
import com.dalvolix.broker.model.param.CommentSalesmanParam
import com.dalvolix.broker.model.param.CustomerIdPageParam
import com.dalvolix.broker.model.param.CustomerIdParam
import com.dalvolix.broker.model.param.FollowIdParam
import com.dalvolix.broker.model.param.KeywordPageParam
import com.dalvolix.broker.model.param.UpdateCustomerStateParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IBusinessManageService {
    // 根据条件分页获取当前登录用户房源客源列表
    @Headers("baseUrl:oa")
    @POST("/api/Customer/GetCustmoerPageList")
    fun getRealEstateCustomerList(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: KeywordPageParam
    ): Observable<ObjEntity<PageObjEntity<RealEstateCustomer>>>

    // 获取客源详情
    @Headers("baseUrl:oa")
    @POST("/api/Customer/GetCustomerInfo")
    fun getRealEstateCustomerDetail(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CustomerIdParam
    ): Observable<ObjEntity<RealEstateCustomerDetail>>

    // 获取客源跟进列表
    @Headers("baseUrl:oa")
    @POST("/api/Customer/GetCustomerFollowPageList")
    fun getRealEstateCustomerFollowRecordList(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CustomerIdPageParam
    ): Observable<ObjEntity<PageObjEntity<RealEstateCustomerFollowRecord>>>

    // 获取客源跟进详情
    @Headers("baseUrl:oa")
    @POST("/api/Customer/GetFollowLogInfo")
    fun getCustomerFollowDetail(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: FollowIdParam
    ): Observable<ObjEntity<CustomerFollowDetail>>

    // 获取各模块未读数量
    @Headers("baseUrl:oa")
    @POST("/api/Customer/GetModuleUnRead")
    fun getModuleUnReadCount(
            @QueryMap baseParam: HashMap<String, String>
    ): Observable<ArrEntity<BusinessManageUnReadCount>>

    // 客源添加跟进记录
    @Headers("baseUrl:oa")
    @POST("/api/Customer/AddFollowLog")
    fun addRealEstateCustomerFollow(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: AddCustomerFollowParam
    ): Observable<ObjEntity<Void>>

    // 修改客源状态接口
    @Headers("baseUrl:oa")
    @POST("/api/Customer/EditCustomer")
    fun updateCustomerState(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: UpdateCustomerStateParam
    ): Observable<ObjEntity<Void>>

    // 客源点评人脉
    @Headers("baseUrl:oa")
    @POST("/api/Customer/SalesComment")
    fun commentSalesman(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CommentSalesmanParam
    ): Observable<ObjEntity<Void>>
}
