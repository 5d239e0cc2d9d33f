package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.model.entity.OAStatistics
import com.dalvolix.broker.model.entity.OAStatisticsAchievement
import com.dalvolix.broker.model.entity.OAUnReadCount
import com.dalvolix.broker.model.entity.PersonalUserInfo
import com.dalvolix.broker.model.entity.PicLog
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.entity.StatisticsPermission
import com.dalvolix.broker.model.entity.UpdateInfo
import com.dalvolix.broker.model.entity.UserInfoResult
import com.dalvolix.broker.model.entity.UserPermissions
import com.dalvolix.broker.model.entity.WorkbenchTabPermission
import com.dalvolix.broker.model.param.AchievementListParam
import com.dalvolix.broker.model.param.GetFriendUserInfoParam
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.model.param.OAStatisticsListParam
import com.dalvolix.broker.model.param.PathParam
import com.dalvolix.broker.model.param.SaveUserInfoParam
import com.dalvolix.broker.model.param.UpdateInfoParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 个人中心相关
 */
interface IUserService {

    /**
     * 获取用户数据
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/GetProfile")
    fun getUserInfo(
        @QueryMap baseParam: HashMap<String, String>
    ): Observable<ObjEntity<UserBean.UserData>>

    /**
     * 获取我的个人信息
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/GetUserInfo")
    fun getPersonalUserInfo(
        @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<PersonalUserInfo>>

    /**
     * 保存我的个人信息
     * @param param SaveUserInfoParam
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/UpdateUserInfo")
    fun savePersonalUserInfo(
        @QueryMap tokenMarkParam: HashMap<String, String>,
        @Body param: SaveUserInfoParam
    ): Observable<ObjEntity<Void>>

    /**
     * 获取app最新版本版本信息
     * @param param 版本信息
     */
    @Headers("baseUrl:main")
    @POST("/api/Main/GetVersion")
    fun getAppUpdateInfo(
        @QueryMap baseParam: HashMap<String, String>,
        @Body param: UpdateInfoParam
    ): Observable<ObjEntity<UpdateInfo>>

    /**
     * 获取用户权限
     */
    @Headers("baseUrl:oa")
    @POST("api/Center/GetAuthorize")
    fun getUserPermission(
        @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<UserPermissions>>

    /**
     * 获取工作台列表以及权限
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/GetApplicationAuthorize")
    fun getWorkbenchPermission(
        @QueryMap baseParam: HashMap<String, String>
    ): Observable<ObjEntity<WorkbenchTabPermission>>

    /**
     * 获取用户未读消息
     */
    @Headers("baseUrl:oa")
    @POST("/api/Center/GetMessage")
    fun getOAUnreadCount(
        @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<OAUnReadCount>>

    /**
     * 获取OA查询员工列表
     * @param tokenMarkParam HashMap<String,String>
     * @param param KeywordParam
     */
    @Headers("baseUrl:oa")
    @POST("api/Center/GetUserList")
    fun searchUser(
        @QueryMap tokenMarkParam: HashMap<String, String>,
        @Body param: KeywordParam
    ): Observable<ArrEntity<SearchUserResult>>


    /**
     * 获取查询员工详细信息
     * @param tokenMarkParam HashMap<String,String>
     * @param param GetFriendUserInfoParam
     */
    @Headers("baseUrl:oa")
    @POST("api/Center/GetUserInfo")
    fun getFriendUserInfo(
        @QueryMap tokenMarkParam: HashMap<String, String>,
        @Body param: GetFriendUserInfoParam
    ): Observable<ObjEntity<UserInfoResult>>

    /**
     * 获取用户统计权限信息(如是否有客户成交统计的权限)
     * @param tokenMarkParam HashMap<String,String>
     */
    @Headers("baseUrl:oa")
    @POST("/api/Center/GetStatisticalPermission")
    fun getOAStatisticsPermission(
        @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<StatisticsPermission>>

    /**
     * 获取客户成交率统计分析
     */
    @Headers("baseUrl:oa")
    @POST("/api/Center/GetStatisticalList")
    fun getOAStatisticsList(
        @QueryMap tokenMarkParam: HashMap<String, String>,
        @Body param: OAStatisticsListParam
    ): Observable<ObjEntity<OAStatistics>>

    /**
     * 获取统计业绩列表
     */
    @Headers("baseUrl:oa")
    @POST("/api/Center/GetStatisticalPageList")
    fun getOAStatisticsAchievementList(
        @QueryMap tokenMarkParam: HashMap<String, String>,
        @Body param: AchievementListParam
    ): Observable<ObjEntity<OAStatisticsAchievement>>

    /**
     * 添加图片日志信息接口
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/AddImageLog")
    fun addPicLog(
        @QueryMap baseParam: HashMap<String, String>,
        @Body param: PathParam
    ): Observable<ObjEntity<Void>>

    /**
     * 查询图片日志信息接口
     */
    @Headers("baseUrl:main")
    @POST("/api/Common/GetImageLogInfo")
    fun getPicLog(
        @QueryMap baseParam: HashMap<String, String>,
        @Body param: PathParam
    ): Observable<ObjEntity<PicLog>>
}
