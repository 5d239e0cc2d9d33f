/*
 * Declares the Retrofit contract for the moments feed in the oa service. It covers a paged list of
 * everyone's posts, a paged list for one contact, a post's detail with replies, and publishing,
 * liking, deleting and replying. Each method is a POST that carries the caller's HashMap as query
 * parameters and a typed body, and returns a cold Observable that issues its request on each
 * subscription.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.entity.IdResult
import com.dalvolix.broker.model.entity.LikeCircleResult
import com.dalvolix.broker.model.param.CircleIdParam
import com.dalvolix.broker.model.param.CircleListParam
import com.dalvolix.broker.model.param.OtherCircleListParam
import com.dalvolix.broker.model.param.PublishCircleParam
import com.dalvolix.broker.model.param.ReplyCircleParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * None of the seven paths starts with a slash, so Retrofit resolves all of them relative to the
 * base URL's path. Detail, like and delete share CircleIdParam. The detail call returns the same
 * ContactCircle type as the list pages. likeCircle returns a LikeCircleResult and replyCircle
 * returns an IdResult, while publish and delete return only the envelope.
 */
interface ICircleService {
    // 获取所有人动态
    @Headers("baseUrl:oa")
    @POST("api/Moments/GetMomentsPageList")
    fun getCircleList(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CircleListParam
    ): Observable<ObjEntity<PageObjEntity<ContactCircle>>>

    // 发布动态
    @Headers("baseUrl:oa")
    @POST("api/Moments/PublishMoments")
    fun publishCircle(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: PublishCircleParam
    ): Observable<ObjEntity<Void>>

    // 获取发布动态详情
    @Headers("baseUrl:oa")
    @POST("api/Moments/GetMomentsReplyList")
    fun getCircleDetail(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CircleIdParam
    ): Observable<ObjEntity<ContactCircle>>

    // 获取人脉动态列表
    @Headers("baseUrl:oa")
    @POST("api/Moments/GetUserMomentsPageList")
    fun getOtherRenMaiCircleList(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: OtherCircleListParam
    ): Observable<ObjEntity<PageObjEntity<ContactCircle>>>

    // 点赞
    @Headers("baseUrl:oa")
    @POST("api/Moments/SetLikes")
    fun likeCircle(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CircleIdParam
    ): Observable<ObjEntity<LikeCircleResult>>

    // 删除朋友圈
    @Headers("baseUrl:oa")
    @POST("api/Moments/DelMoments")
    fun deleteCircle(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: CircleIdParam
    ): Observable<ObjEntity<Void>>

    // 回复动态
    @Headers("baseUrl:oa")
    @POST("api/Moments/ReplyMoments")
    fun replyCircle(
            @QueryMap baseParam: HashMap<String, String>,
            @Body param: ReplyCircleParam
    ): Observable<ObjEntity<IdResult>>
}
