/*
 * Declares the Retrofit contract for the approval workflow: paged lists, type lists, detail,
 * pre-fill, creation, cancellation, urging, processing and per-module counts. Every method is a
 * POST that turns the caller's HashMap into URL query parameters, which Retrofit encodes by
 * default, and sends a typed parameter object as the body, serialized by whatever converter the
 * Retrofit instance is built with. Each call returns an RxJava Observable that is cold: no request
 * goes out until someone subscribes, and each new subscription sends the request again. Endpoints
 * typed ObjEntity<Void> can only yield a null payload, so for them only the envelope carries
 * meaning.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.Approval
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.Preprocessor
import com.dalvolix.broker.model.entity.UrgentNum
import com.dalvolix.broker.model.param.ApprovalHandleTypeParam
import com.dalvolix.broker.model.param.ApprovalListParam
import com.dalvolix.broker.model.param.HandleApprovalParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.PublishApprovalParam
import com.dalvolix.broker.model.param.RevocationApprovalParam
import com.dalvolix.broker.model.param.TypeParam
import com.dalvolix.broker.model.param.UrgentApprovalParam
import com.dalvolix.broker.model.param.UrgentNumParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * All nine methods carry the static header baseUrl: oa. Retrofit resolves a path that starts with
 * a slash against the host root. It resolves a path without one against the base URL's own path.
 * Here getApprovalList, getApprovalHandleType and handleApproval have no leading slash, so they
 * reach different URLs from the rest whenever that base URL has a path segment. Nothing in the
 * interface fixes a call order, so running preApproval before publishApproval is left to the
 * caller.
 */
interface IApprovalService {
    // 根据条件分页获取当前登录用户审批列表
    @Headers("baseUrl:oa")
    @POST("api/Examine/GetExaminePageList")
    fun getApprovalList(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: ApprovalListParam
    ): Observable<ObjEntity<PageObjEntity<Approval>>>

    // 获取我发起、我抄送或我审批流程列表
    @Headers("baseUrl:oa")
    @POST("api/Examine/GetTypeList")
    fun getApprovalHandleType(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: ApprovalHandleTypeParam
    ): Observable<ArrEntity<ApprovalHandleType>>

    // 获取详细信息
    @Headers("baseUrl:oa")
    @POST("/api/Examine/GetExamineInfoV2")
    fun getApprovalDetail(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: IdParam
    ): Observable<ObjEntity<ApprovalDetailResult>>

    // 审批流程前置赋值
    @Headers("baseUrl:oa")
    @POST("/api/Examine/PreExamine")
    fun preApproval(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: TypeParam
    ): Observable<ObjEntity<Preprocessor>>

    // 创建审批
    @Headers("baseUrl:oa")
    @POST("/api/Examine/CreateExamineV2")
    fun publishApproval(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: PublishApprovalParam
    ): Observable<ObjEntity<Void>>

    // 撤销审批
    @Headers("baseUrl:oa")
    @POST("/api/Examine/Cancel")
    fun revocationApproval(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: RevocationApprovalParam
    ): Observable<ObjEntity<Void>>

    // 催办审批
    @Headers("baseUrl:oa")
    @POST("/api/Examine/Urgent")
    fun urgentApproval(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: UrgentApprovalParam
    ): Observable<ObjEntity<Void>>

    // 处理审批
    @Headers("baseUrl:oa")
    @POST("api/Examine/ExamineProcess")
    fun handleApproval(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: HandleApprovalParam
    ): Observable<ObjEntity<Void>>

    // 获取各审批模块的数量
    @Headers("baseUrl:oa")
    @POST("/api/Examine/GetUrgentNum")
    fun GetUrgentNum(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: UrgentNumParam
    ): Observable<ObjEntity<UrgentNum>>


}
