/*
 * Declares the Retrofit endpoints for work reports: a paged list filtered by ReportListParam, a
 * detail lookup, creating a report, commenting on one, and deleting one. Each is a POST with a
 * fixed baseUrl header set to oa. The query map here is named tokenMarkParam but fills the same
 * query slot that the other interfaces call baseParam.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.PublishReportCommentParam
import com.dalvolix.broker.model.param.PublishReportParam
import com.dalvolix.broker.model.param.ReportIdParam
import com.dalvolix.broker.model.param.ReportListParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Only the comment path starts with a slash. Retrofit therefore resolves it from the host root,
 * while the other four paths are appended to the base URL's path, and the two differ whenever that
 * base URL has a path segment. Detail lookup uses IdParam but deletion uses ReportIdParam. Writes
 * return ObjEntity of Void.
 */
interface IReportService {

    /**
     * 汇报列表
     */
    @POST("api/Report/GetReportPageList")
    @Headers("baseUrl:oa")
    fun getReportList(@QueryMap tokenMarkParam: HashMap<String, String>, @Body param: ReportListParam): Observable<ObjEntity<PageObjEntity<Report>>>


    /**
     * 汇报详情
     */
    @POST("api/Report/GetReport")
    @Headers("baseUrl:oa")
    fun getReportDetail(@QueryMap tokenMarkParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<ReportDetail>>


    /**
     * 新增汇报
     */
    @POST("api/Report/CreateReport")
    @Headers("baseUrl:oa")
    fun publishReport(@QueryMap tokenMarkParam: HashMap<String, String>, @Body param: PublishReportParam): Observable<ObjEntity<Void>>

    /**
     * 汇报评论
     */
    @POST("/api/Report/Comment")
    @Headers("baseUrl:oa")
    fun publishReportComment(@QueryMap tokenMarkParam: HashMap<String, String>, @Body param: PublishReportCommentParam): Observable<ObjEntity<Void>>


    /**
     * 删除汇报
     */
    @POST("api/Report/DeleteReport")
    @Headers("baseUrl:oa")
    fun deleteReport(@QueryMap tokenMarkParam: HashMap<String, String>, @Body param: ReportIdParam): Observable<ObjEntity<Void>>


}
