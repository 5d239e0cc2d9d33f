/*
 * Declares the Retrofit endpoints for announcements: a paged list, a detail lookup, creation and
 * deletion. Each call is a POST with base parameters in the query, a typed body, and a fixed
 * baseUrl header with the value oa.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.model.entity.NoticeDetail
import com.dalvolix.broker.model.param.AnnouncementIdParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.PublishNoticeParam
import com.dalvolix.broker.model.param.RequestPageParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The detail lookup takes IdParam but deletion takes AnnouncementIdParam, so the same
 * announcement's id has to be placed into two different body types. Paths have no leading slash
 * and are appended to the base URL's path. The create and delete calls return ObjEntity of Void
 * and send a new request on every subscription.
 */
interface INoticeService {

    /**
     * 获取通知公告列表
     */
    @POST("api/Announcement/GetAnnouncementPageList")
    @Headers("baseUrl:oa")
    fun getNoticeList(@QueryMap baseParam: HashMap<String, String>, @Body param: RequestPageParam): Observable<ObjEntity<PageObjEntity<Notice>>>


    /**
     * 获取通知公告详情
     */
    @POST("api/Announcement/GetAnnouncement")
    @Headers("baseUrl:oa")
    fun getNoticeDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<NoticeDetail>>


    /**
     * 发布通知公告
     */
    @POST("api/Announcement/CreateAnnouncement")
    @Headers("baseUrl:oa")
    fun publishNotice(@QueryMap baseParam: HashMap<String, String>, @Body param: PublishNoticeParam): Observable<ObjEntity<Void>>


    /**
     * 删除通知公告
     */
    @POST("api/Announcement/DeleteAnnouncement")
    @Headers("baseUrl:oa")
    fun deleteNotice(@QueryMap baseParam: HashMap<String, String>, @Body param: AnnouncementIdParam): Observable<ObjEntity<Void>>


}
