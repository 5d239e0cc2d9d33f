/*
 * Declares the Retrofit endpoints of the main module: paged system messages, per-module unread
 * counts, the message index totals, marking messages read and deleting them, banners, and article
 * categories and lists. Every method is a POST that carries the base parameters as query entries
 * and sends a fixed baseUrl header with the value main. Paged results come wrapped in ObjEntity of
 * PageObjEntity, flat lists in ArrEntity, and read-marking and deletion return ObjEntity of Void.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.Article
import com.dalvolix.broker.model.entity.ArticleType
import com.dalvolix.broker.model.entity.Banner
import com.dalvolix.broker.model.entity.SysNotify
import com.dalvolix.broker.model.entity.SysNotifyCount
import com.dalvolix.broker.model.entity.SysNotifyUnReadCount
import com.dalvolix.broker.model.param.ApplicationIdParam
import com.dalvolix.broker.model.param.DeleteNotifyIdParam
import com.dalvolix.broker.model.param.GetArticleListParam
import com.dalvolix.broker.model.param.IdParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IMainServices {


    /**
     * 获取消息列表
     */

    @POST("/api/Common/GetMessagePageList")
    @Headers("baseUrl:main")
    fun getSysNotifyList(@QueryMap baseParam: HashMap<String, String>, @Body param: ApplicationIdParam): Observable<ObjEntity<PageObjEntity<SysNotify>>>


    /**
     * 获取消息模块未读数量列表
     */
    @POST("/api/Common/GetModuleMessage")
    @Headers("baseUrl:main")
    fun getSysNotifyUnReadCount(@QueryMap baseParam: HashMap<String, String>): Observable<ArrEntity<SysNotifyUnReadCount>>



    /**
     * 获取消息首页统计
     */
    @POST("/api/Common/GetMessageIndex")
    @Headers("baseUrl:main")
    fun getSysNotifyCount(@QueryMap baseParam: HashMap<String, String>): Observable<ObjEntity<SysNotifyCount>>



    /**
     * 设置消息已读
     */
    @POST("/api/Common/SetReadMessage")
    @Headers("baseUrl:main")
    fun updateSysNotifyStatus(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<Void>>




    /**
     * 滚动轮播图
     */
    @POST("/api/Main/GetBanner")
    @Headers("baseUrl:main")
    fun getBannerList(@QueryMap baseParam: HashMap<String, String>, @Body param: ApplicationIdParam): Observable<ArrEntity<Banner>>




    /**
     * 删除消息
     */
    @POST("/api/Common/DelMessage")
    @Headers("baseUrl:main")
    fun deleteSysNotify(@QueryMap baseParam: HashMap<String, String>, @Body param: DeleteNotifyIdParam): Observable<ObjEntity<Void>>



    /**
     * 获取资讯分类列表
     */
    @POST("/api/Main/GetArticleCateList")
    @Headers("baseUrl:main")
    fun getArticleTypeList(@QueryMap baseParam: HashMap<String, String>): Observable<ArrEntity<ArticleType>>



    /**
     * 资讯列表
     */
    @POST("/api/Main/GetArticleList")
    @Headers("baseUrl:main")
    fun getArticleList(@QueryMap baseParam: HashMap<String, String>, @Body param: GetArticleListParam): Observable<ObjEntity<PageObjEntity<Article>>>







}
