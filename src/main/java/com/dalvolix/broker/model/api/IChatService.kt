/*
 * Declares the Retrofit contract for instant-messaging team and contact operations, all tagged
 * with the header baseUrl: main. These cover creating and renaming a team, leaving it, adding and
 * removing members, setting and listing pinned chats, and listing groups and contacts. Each method
 * is a POST that sends the tokenMarkParam map as query parameters and returns a cold RxJava
 * Observable, so nothing is sent until a subscription exists. Only createTeamChat returns a
 * payload object, a TeamIDResult. The list calls return ArrEntity, and the other writes return
 * ObjEntity<Void>.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.dalvolix.broker.model.entity.Group
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.entity.TeamIDResult
import com.dalvolix.broker.model.param.AddTeamMemberParam
import com.dalvolix.broker.model.param.CreateTeamChatParam
import com.dalvolix.broker.model.param.GroupParam
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.model.param.ModifyTeamChatNameParam
import com.dalvolix.broker.model.param.TeamIdParam
import com.dalvolix.broker.model.param.UpdateStickTopParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * getChatStickTopList has no body, so Retrofit sends an empty POST body and the result is a plain
 * list of strings. Leaving a team and removing members use different endpoints, DelTeamUser with a
 * TeamIdParam and DelTeamUser2 with an AddTeamMemberParam. addTeamMember and delTeamMember share
 * that parameter class, so changing its fields changes what both requests send.
 */
interface IChatService {
    // 创建群
    @Headers("baseUrl:main")
    @POST("/api/Im/CreateTeam")
    fun createTeamChat(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: CreateTeamChatParam
    ): Observable<ObjEntity<TeamIDResult>>

    // 修改群名称
    @Headers("baseUrl:main")
    @POST("/api/Im/UpdateTeam")
    fun modifyTeamChatName(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ModifyTeamChatNameParam
    ): Observable<ObjEntity<Void>>

    // 离开群
    @Headers("baseUrl:main")
    @POST("/api/Im/DelTeamUser")
    fun outTeamChat(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: TeamIdParam
    ): Observable<ObjEntity<Void>>

    // 修改聊天置顶状态
    @Headers("baseUrl:main")
    @POST("/api/Im/SetImTop")
    fun updateChatStickTop(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: UpdateStickTopParam
    ): Observable<ObjEntity<Void>>

    // 获取聊天置顶列表
    @Headers("baseUrl:main")
    @POST("/api/Im/GetTopList")
    fun getChatStickTopList(
            @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ArrEntity<String>>

    // 获取群列表
    @Headers("baseUrl:main")
    @POST("/api/Im/TeamList")
    fun getGroupList(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: GroupParam
    ): Observable<ArrEntity<Group>>

    // 获取通讯录联系人
    @Headers("baseUrl:main")
    @POST("/api/Im/GetUserList")
    fun getFriendList(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: KeywordParam
    ): Observable<ArrEntity<Linkman>>

    //添加群成员
    @Headers("baseUrl:main")
    @POST("/api/Im/AddTeamUser")
    fun addTeamMember(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: AddTeamMemberParam
    ): Observable<ObjEntity<Void>>

    //删除群成员
    @Headers("baseUrl:main")
    @POST("/api/Im/DelTeamUser2")
    fun delTeamMember(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: AddTeamMemberParam
    ): Observable<ObjEntity<Void>>


}
