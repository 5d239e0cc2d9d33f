/*
 * Gives the rest of the app one shared Api object through which backend calls are made. Each
 * public method picks a Retrofit service interface and asks `retrofit.create` for an
 * implementation of it. It then calls the matching interface method with a newly built
 * token-and-mark map, plus the caller's parameter object where there is one. That map comes from
 * getBaseTokenMarkParam, which reads the token from in-memory login state and falls back to the
 * saved login object. The class keeps no state between calls and returns each Observable
 * untouched, so threading, subscription and error handling belong to the caller.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.LoginBean
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.model.api.base.LeApiService
import com.dalvolix.broker.model.entity.Approval
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.Article
import com.dalvolix.broker.model.entity.ArticleType
import com.dalvolix.broker.model.entity.Banner
import com.dalvolix.broker.model.entity.BuildingPatrolDetail
import com.dalvolix.broker.model.entity.BuildingPatrolSituation
import com.dalvolix.broker.model.entity.BuildingReturnVisitDetail
import com.dalvolix.broker.model.entity.BusinessManageUnReadCount
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.entity.ClockInSetting
import com.dalvolix.broker.model.entity.ClockInState
import com.dalvolix.broker.model.entity.ClockInStatistics
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.entity.CustomerFollowDetail
import com.dalvolix.broker.model.entity.DecorationNotify
import com.dalvolix.broker.model.entity.DepartmentStaffResult
import com.dalvolix.broker.model.entity.Group
import com.dalvolix.broker.model.entity.HighSeasProject
import com.dalvolix.broker.model.entity.HouseStyle
import com.dalvolix.broker.model.entity.IdResult
import com.dalvolix.broker.model.entity.LikeCircleResult
import com.dalvolix.broker.model.entity.Linkman
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.model.entity.MaterialDetail
import com.dalvolix.broker.model.entity.MaterialType
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.model.entity.NoticeDetail
import com.dalvolix.broker.model.entity.NumEntity
import com.dalvolix.broker.model.entity.OAStatistics
import com.dalvolix.broker.model.entity.OAStatisticsAchievement
import com.dalvolix.broker.model.entity.OAUnReadCount
import com.dalvolix.broker.model.entity.PersonalUserInfo
import com.dalvolix.broker.model.entity.PicLog
import com.dalvolix.broker.model.entity.Preprocessor
import com.dalvolix.broker.model.entity.Project
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.entity.ProjectEngineering
import com.dalvolix.broker.model.entity.ProjectJobDetail
import com.dalvolix.broker.model.entity.ProjectPatrol
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.entity.RealEstateCustomerDetail
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.model.entity.Report
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.model.entity.SearchUserResult
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.model.entity.StatisticsPermission
import com.dalvolix.broker.model.entity.SysNotify
import com.dalvolix.broker.model.entity.SysNotifyCount
import com.dalvolix.broker.model.entity.SysNotifyUnReadCount
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.entity.TeamIDResult
import com.dalvolix.broker.model.entity.UpdateInfo
import com.dalvolix.broker.model.entity.UrgentNum
import com.dalvolix.broker.model.entity.UserInfoResult
import com.dalvolix.broker.model.entity.UserPermissions
import com.dalvolix.broker.model.entity.WorkbenchTabPermission
import com.dalvolix.broker.model.param.AchievementListParam
import com.dalvolix.broker.model.param.AddCustomerFollowParam
import com.dalvolix.broker.model.param.AddProjectFollowParam
import com.dalvolix.broker.model.param.AddProjectParam
import com.dalvolix.broker.model.param.AddProjectPatrolParam
import com.dalvolix.broker.model.param.AddProjectReturnVisitParam
import com.dalvolix.broker.model.param.AddTeamMemberParam
import com.dalvolix.broker.model.param.AnnouncementIdParam
import com.dalvolix.broker.model.param.ApplicationIdParam
import com.dalvolix.broker.model.param.ApprovalHandleTypeParam
import com.dalvolix.broker.model.param.ApprovalListParam
import com.dalvolix.broker.model.param.CircleIdParam
import com.dalvolix.broker.model.param.CircleListParam
import com.dalvolix.broker.model.param.ClockInParam
import com.dalvolix.broker.model.param.ClockInRecordListParam
import com.dalvolix.broker.model.param.ClockInStateParam
import com.dalvolix.broker.model.param.ClockInStatisticsDetailParam
import com.dalvolix.broker.model.param.ClockInStatisticsParam
import com.dalvolix.broker.model.param.CommentSalesmanParam
import com.dalvolix.broker.model.param.CreateTeamChatParam
import com.dalvolix.broker.model.param.CustomerIdPageParam
import com.dalvolix.broker.model.param.CustomerIdParam
import com.dalvolix.broker.model.param.DeleteNotifyIdParam
import com.dalvolix.broker.model.param.FollowIdParam
import com.dalvolix.broker.model.param.GetArticleListParam
import com.dalvolix.broker.model.param.GetDepartmentStaffParam
import com.dalvolix.broker.model.param.GetFriendUserInfoParam
import com.dalvolix.broker.model.param.GetMaterialTypeParam
import com.dalvolix.broker.model.param.GroupParam
import com.dalvolix.broker.model.param.HandleApprovalParam
import com.dalvolix.broker.model.param.HandlerTaskParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.KeywordPageParam
import com.dalvolix.broker.model.param.KeywordParam
import com.dalvolix.broker.model.param.KeywordTypePageParam
import com.dalvolix.broker.model.param.ModifyClockInSettingParam
import com.dalvolix.broker.model.param.ModifyTeamChatNameParam
import com.dalvolix.broker.model.param.OAStatisticsListParam
import com.dalvolix.broker.model.param.OtherCircleListParam
import com.dalvolix.broker.model.param.PathParam
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam
import com.dalvolix.broker.model.param.PublishApprovalParam
import com.dalvolix.broker.model.param.PublishCircleParam
import com.dalvolix.broker.model.param.PublishNoticeParam
import com.dalvolix.broker.model.param.PublishReportCommentParam
import com.dalvolix.broker.model.param.PublishReportParam
import com.dalvolix.broker.model.param.PublishTaskParam
import com.dalvolix.broker.model.param.ReplyCircleParam
import com.dalvolix.broker.model.param.ReportIdParam
import com.dalvolix.broker.model.param.ReportListParam
import com.dalvolix.broker.model.param.RequestPageParam
import com.dalvolix.broker.model.param.RevocationApprovalParam
import com.dalvolix.broker.model.param.SaveUserInfoParam
import com.dalvolix.broker.model.param.SearchMaterialParam
import com.dalvolix.broker.model.param.TaskListParam
import com.dalvolix.broker.model.param.TeamIdParam
import com.dalvolix.broker.model.param.TypeParam
import com.dalvolix.broker.model.param.UpdateCustomerStateParam
import com.dalvolix.broker.model.param.UpdateInfoParam
import com.dalvolix.broker.model.param.UpdateStickTopParam
import com.dalvolix.broker.model.param.UrgentApprovalParam
import com.dalvolix.broker.model.param.UrgentNumParam
import com.dalvolix.broker.utils.PreferenceUtils

import io.reactivex.Observable

/**
 * @Description: 唯一的对外接口类
 */
class Api private constructor(): LeApiService() {

    /**
     * Builds the credential map that every service call in this class passes as its first
     * argument. The token is looked up in two stages, in-memory login info first and then the
     * persisted login object, while the mark has a fixed literal fallback. This method is
     * evaluated when a public method is called, not when the returned Observable is subscribed.
     */
    private fun getBaseTokenMarkParam(): HashMap<String, String> {
        val tokenMarkParam = HashMap<String, String>()
        // getLoginInfo is accessed with a safe call, so a null login object leaves token null, and
        // the persisted copy below is then tried.
        val loginInfo = MyApplication.getLoginInfo()
        var token = loginInfo?.token
        // isNullOrEmpty treats "" like null, so an in-memory login object whose token is blank
        // also falls through to the saved copy.
        if (token.isNullOrEmpty()) {
            // The stored value under AppConfig.LoginInfo is cast with `as LoginBean.LoginInfo?`.
            // If getObject gives null, the safe call leaves token null. A stored value of some
            // other type would throw ClassCastException here rather than fall back.
            val savedLoginInfo = PreferenceUtils.getObject(MyApplication.instance, AppConfig.LoginInfo) as LoginBean.LoginInfo?
            token = savedLoginInfo?.token
        }
        // The key is written even when neither source gave a token, so the map always holds both
        // "token" and "mark" and the interface methods always receive both keys.
        tokenMarkParam["token"] = token ?: ""
        // When getMark() returns null the literal "123" is sent instead. Because the lookup runs
        // on every call, a mark that becomes available later is picked up by the next request
        // without any reset.
        tokenMarkParam["mark"] = MyApplication.getMark() ?: "123"
        // Returns a map that belongs to this request alone.
        return tokenMarkParam
    }

    /**
     * Exposes the singleton in two forms, a property and a function. Both read Holder.INSTANCE, so
     * they always return the identical object.
     */
    companion object{
        /**
         * Renames the property's JVM getter to instance(). Without it the getter would be named
         * getInstance() and clash with the explicit getInstance() function below, and the class
         * would not compile.
         */
        @get:JvmName("instance")
        val instance: Api
            get() = Holder.INSTANCE

        /**
         * Function form of the same accessor, for call sites that use getInstance() rather than
         * the property.
         */
        fun getInstance(): Api = Holder.INSTANCE
    }

    // 单例在首次访问时才创建
    private object Holder {
        /**
         * Only this line calls the private constructor, so one Api exists per class loader. Kotlin
         * object initialisation runs the first time Holder is touched, under the JVM
         * class-initialisation lock, so concurrent first calls still share one instance.
         */
        val INSTANCE = Api()
    }

    //获取用户权限
    fun getUserPermission(): Observable<ObjEntity<UserPermissions>> {
        // Every method below follows this pattern. retrofit.create returns an implementation of
        // the interface on each call, and this class caches none. The map is built now, so a
        // caller that stores the Observable and subscribes or retries later still sends the token
        // read at this moment. This call has no parameter object, so the map is its only argument.
        return retrofit.create(IUserService::class.java).getUserPermission(getBaseTokenMarkParam())
    }

    //获取用户信息
    fun getFriendUserInfo(param: GetFriendUserInfoParam): Observable<ObjEntity<UserInfoResult>> {
        // Looks up another user through GetFriendUserInfoParam and returns UserInfoResult, a
        // different type from the PersonalUserInfo and UserBean.UserData reads below.
        return retrofit.create(IUserService::class.java).getFriendUserInfo(getBaseTokenMarkParam(), param)
    }

    //搜索用户
    fun searchUser(param: KeywordParam): Observable<ArrEntity<SearchUserResult>> {
        // Returns an ArrEntity, the list-shaped envelope, unlike the ObjEntity single-object
        // results around it. The keyword is passed through with no check here, empty or not.
        return retrofit.create(IUserService::class.java).searchUser(getBaseTokenMarkParam(), param)
    }

    //获取OA未读数量
    fun getOAUnreadCount(): Observable<ObjEntity<OAUnReadCount>> {
        // No parameter object, so the token-and-mark map alone is sent with this request.
        return retrofit.create(IUserService::class.java).getOAUnreadCount(getBaseTokenMarkParam())
    }

    //获取统计权限
    fun getOAStatisticsPermission(): Observable<ObjEntity<StatisticsPermission>> {
        // The permission call and the two list calls below share IUserService. Nothing here
        // requires the permission call to come first, so any ordering between them is up to the
        // caller.
        return retrofit.create(IUserService::class.java).getOAStatisticsPermission(getBaseTokenMarkParam())
    }

    //获取统计列表
    fun getOAStatisticsList(param: OAStatisticsListParam): Observable<ObjEntity<OAStatistics>> {
        return retrofit.create(IUserService::class.java).getOAStatisticsList(getBaseTokenMarkParam(), param)
    }

    //获取统计成绩单列表
    fun getOAStatisticsAchievementList(param: AchievementListParam): Observable<ObjEntity<OAStatisticsAchievement>> {
        // Takes AchievementListParam rather than OAStatisticsListParam and maps to its own
        // interface method, although both results arrive inside ObjEntity.
        return retrofit.create(IUserService::class.java).getOAStatisticsAchievementList(getBaseTokenMarkParam(), param)
    }

    //获取个人信息
    fun getPersonalUserInfo(): Observable<ObjEntity<PersonalUserInfo>> {
        // This method and getUserInfo below carry the same Chinese comment, but they call
        // different interface methods and return different types. This one returns
        // PersonalUserInfo and getUserInfo returns UserBean.UserData, so choose by the type the
        // caller needs.
        return retrofit.create(IUserService::class.java).getPersonalUserInfo(getBaseTokenMarkParam())
    }

    //保存个人信息
    fun savePersonalUserInfo(param: SaveUserInfoParam): Observable<ObjEntity<Void>> {
        // The Void type argument means the envelope's payload can only be null. Success has to be
        // judged from the envelope or the stream, not from returned data.
        return retrofit.create(IUserService::class.java).savePersonalUserInfo(getBaseTokenMarkParam(), param)
    }

    //获取个人信息
    fun getUserInfo(): Observable<ObjEntity<UserBean.UserData>> {
        return retrofit.create(IUserService::class.java).getUserInfo(getBaseTokenMarkParam())
    }

    //添加图片记录
    fun addPicLog(param: PathParam): Observable<ObjEntity<Void>> {
        // addPicLog and getPicLog both take PathParam, so the same path object can be passed to
        // record an image and then to read its record.
        return retrofit.create(IUserService::class.java).addPicLog(getBaseTokenMarkParam(), param)
    }

    //获取图片记录
    fun getPicLog(param: PathParam): Observable<ObjEntity<PicLog>> {
        return retrofit.create(IUserService::class.java).getPicLog(getBaseTokenMarkParam(), param)
    }

    //获取app更新信息
    fun getAppUpdateInfo(param: UpdateInfoParam): Observable<ObjEntity<UpdateInfo>> {
        // The token map is attached here like everywhere else, so when no login is stored this
        // request goes out with an empty token value.
        return retrofit.create(IUserService::class.java).getAppUpdateInfo(getBaseTokenMarkParam(), param)
    }

    //获取工作台tab权限
    fun getWorkbenchPermission(): Observable<ObjEntity<WorkbenchTabPermission>> {
        // No parameter. The tab permissions come back as a single WorkbenchTabPermission inside
        // ObjEntity.
        return retrofit.create(IUserService::class.java).getWorkbenchPermission(getBaseTokenMarkParam())
    }

    /********************************************************************************************/
    //创建群组
    fun createTeamChat(param: CreateTeamChatParam): Observable<ObjEntity<TeamIDResult>> {
        // Chat calls go through IChatService. In this block only createTeamChat returns data, a
        // TeamIDResult. The group-changing calls after it all return ObjEntity<Void>.
        return retrofit.create(IChatService::class.java).createTeamChat(getBaseTokenMarkParam(), param)
    }

    //修改群组名称
    fun modifyTeamChatName(param: ModifyTeamChatNameParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IChatService::class.java).modifyTeamChatName(getBaseTokenMarkParam(), param)
    }

    //添加群成员
    fun addTeamMember(param: AddTeamMemberParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IChatService::class.java).addTeamMember(getBaseTokenMarkParam(), param)
    }

    //删除群成员
    fun delTeamMember(param: AddTeamMemberParam): Observable<ObjEntity<Void>> {
        // Removal reuses AddTeamMemberParam, the same type addTeamMember takes, and differs only
        // in the interface method called. A change to that param class affects both calls.
        return retrofit.create(IChatService::class.java).delTeamMember(getBaseTokenMarkParam(), param)
    }

    //退出群
    fun outTeamChat(param: TeamIdParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IChatService::class.java).outTeamChat(getBaseTokenMarkParam(), param)
    }

    //修改聊天顶置
    fun updateChatStickTop(param: UpdateStickTopParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IChatService::class.java).updateChatStickTop(getBaseTokenMarkParam(), param)
    }

    //获取好友列表
    fun getFriendList(param: KeywordParam): Observable<ArrEntity<Linkman>> {
        // Uses KeywordParam, the same type as searchUser, but returns Linkman entries from
        // IChatService instead of SearchUserResult from IUserService.
        return retrofit.create(IChatService::class.java).getFriendList(getBaseTokenMarkParam(), param)
    }

    //获取群聊列表
    fun getGroupList(param: GroupParam): Observable<ArrEntity<Group>> {
        return retrofit.create(IChatService::class.java).getGroupList(getBaseTokenMarkParam(), param)
    }

    //获取聊天顶置列表
    fun getChatStickTopList(): Observable<ArrEntity<String>> {
        // Returns ArrEntity<String>, plain strings rather than entity objects, with no parameter
        // beyond the token map.
        return retrofit.create(IChatService::class.java).getChatStickTopList(getBaseTokenMarkParam())
    }

    /********************************************************************************************/
    //获取banner列表
    fun getBannerList(param: ApplicationIdParam): Observable<ArrEntity<Banner>> {
        // IMainServices block. getBannerList and getSysNotifyList both take ApplicationIdParam, so
        // one object can feed both. The first returns a flat ArrEntity and the second a paged
        // ObjEntity<PageObjEntity>.
        return retrofit.create(IMainServices::class.java).getBannerList(getBaseTokenMarkParam(), param)
    }

    //获取分集合和通知列表
    fun getSysNotifyList(param: ApplicationIdParam): Observable<ObjEntity<PageObjEntity<SysNotify>>> {
        return retrofit.create(IMainServices::class.java).getSysNotifyList(getBaseTokenMarkParam(), param)
    }

    //删除通知
    fun deleteSysNotify(param: DeleteNotifyIdParam): Observable<ObjEntity<Void>> {
        // Deletion takes DeleteNotifyIdParam, while marking as read below takes the general
        // IdParam, so the two parameters are not interchangeable at compile time.
        return retrofit.create(IMainServices::class.java).deleteSysNotify(getBaseTokenMarkParam(), param)
    }

    //获取通知数量
    fun getSysNotifyCount(): Observable<ObjEntity<SysNotifyCount>> {
        // Returns one SysNotifyCount object. getSysNotifyUnReadCount below is a separate endpoint
        // that returns an array of SysNotifyUnReadCount, and neither method calls the other.
        return retrofit.create(IMainServices::class.java).getSysNotifyCount(getBaseTokenMarkParam())
    }

    //获取文章类型列表
    fun getArticleTypeList(): Observable<ArrEntity<ArticleType>> {
        return retrofit.create(IMainServices::class.java).getArticleTypeList(getBaseTokenMarkParam())
    }

    //获取文章列表
    fun getArticleList(param: GetArticleListParam): Observable<ObjEntity<PageObjEntity<Article>>> {
        // Paged result: the items sit inside PageObjEntity inside ObjEntity, so callers unwrap
        // twice to reach the Article list.
        return retrofit.create(IMainServices::class.java).getArticleList(getBaseTokenMarkParam(), param)
    }

    //标记为已读
    fun updateSysNotifyStatus(param: IdParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IMainServices::class.java).updateSysNotifyStatus(getBaseTokenMarkParam(), param)
    }

    //获取未读通知信息
    fun getSysNotifyUnReadCount(): Observable<ArrEntity<SysNotifyUnReadCount>> {
        return retrofit.create(IMainServices::class.java).getSysNotifyUnReadCount(getBaseTokenMarkParam())
    }

    /********************************************************************************************/
    //获取装修分集消息列表（不分页）
    fun getDecorationNotifyList(): Observable<ArrEntity<DecorationNotify>> {
        // Unpaged variant with no parameter. The paged variant below calls a different interface
        // method and needs RequestPageParam.
        return retrofit.create(IDecorationServices::class.java).getDecorationNotifyList(getBaseTokenMarkParam())
    }

    //获取装修分集消息列表
    fun getDecorationNotifyPageList(param: RequestPageParam): Observable<ObjEntity<PageObjEntity<DecorationNotify>>> {
        return retrofit.create(IDecorationServices::class.java).getDecorationNotifyPageList(getBaseTokenMarkParam(), param)
    }

    //获取材料種類列表
    fun getMaterialTypeList(param: GetMaterialTypeParam): Observable<ArrEntity<MaterialType>> {
        return retrofit.create(IDecorationServices::class.java).getMaterialTypeList(getBaseTokenMarkParam(), param)
    }

    //搜索材料列表
    fun searchMaterialList(param: SearchMaterialParam): Observable<ObjEntity<PageObjEntity<Material>>> {
        return retrofit.create(IDecorationServices::class.java).searchMaterialList(getBaseTokenMarkParam(), param)
    }

    //獲取材料詳情
    fun getMaterialDetail(param: IdParam): Observable<ObjEntity<MaterialDetail>> {
        return retrofit.create(IDecorationServices::class.java).getMaterialDetail(getBaseTokenMarkParam(), param)
    }

    //删除材料詳情
    fun deleteMaterialDetail(param: IdParam): Observable<ObjEntity<Void>> {
        // The public name deleteMaterialDetail maps to the interface method deleteMaterial, so a
        // rename or search has to cover both names.
        return retrofit.create(IDecorationServices::class.java).deleteMaterial(getBaseTokenMarkParam(), param)
    }

    //搜索项目列表
    fun searchProjectList(param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<Project>>> {
        // searchProjectList, searchHighSeasProject, searchProjectEngineering and
        // getRealEstateCustomerList all take KeywordPageParam. Each one still maps to its own
        // endpoint and result type.
        return retrofit.create(IDecorationServices::class.java).searchProjectList(getBaseTokenMarkParam(), param)
    }

    //獲取项目详情
    fun getProjectDetail(param: IdParam): Observable<ObjEntity<ProjectDetail>> {
        // This call and getProjectJobDetail below both take IdParam, so the same value can be
        // given to either. They return ProjectDetail and ProjectJobDetail respectively.
        return retrofit.create(IDecorationServices::class.java).getProjectDetail(getBaseTokenMarkParam(), param)
    }

    //獲取项目配置信息
    fun getProjectJobDetail(param: IdParam): Observable<ObjEntity<ProjectJobDetail>> {
        return retrofit.create(IDecorationServices::class.java).getProjectJobDetail(getBaseTokenMarkParam(), param)
    }

    //搜索楼盘巡房列表
    fun searchBuildingPatrolSituation(param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<BuildingPatrolSituation>>> {
        // This method, searchProjectPatrol and searchProjectReturnVisit share
        // ProjectIdKeywordPageParam, and all three return ObjEntity<PageObjEntity<…>>.
        return retrofit.create(IDecorationServices::class.java).searchBuildingPatrolSituation(getBaseTokenMarkParam(), param)
    }

    //獲取楼盘巡房详情
    fun getBuildingPatrolDetail(param: IdParam): Observable<ObjEntity<BuildingPatrolDetail>> {
        return retrofit.create(IDecorationServices::class.java).getBuildingPatrolDetail(getBaseTokenMarkParam(), param)
    }

    //新增楼盘巡房
    fun addProjectPatrol(param: AddProjectPatrolParam): Observable<ObjEntity<Void>> {
        // Write call returning ObjEntity<Void>. No created record comes back, so a list shown to
        // the user has to be fetched again to include the new patrol.
        return retrofit.create(IDecorationServices::class.java).addProjectPatrol(getBaseTokenMarkParam(), param)
    }

    //獲取楼盘回访详情
    fun getBuildingReturnVisitDetail(param: IdParam): Observable<ObjEntity<BuildingReturnVisitDetail>> {
        return retrofit.create(IDecorationServices::class.java).getBuildingReturnVisitDetail(getBaseTokenMarkParam(), param)
    }

    //新增楼盘回访
    fun addProjectReturnVisit(param: AddProjectReturnVisitParam): Observable<ObjEntity<Void>> {
        // Like addProjectPatrol, this returns no payload. getBuildingReturnVisitDetail above needs
        // an id that this call does not supply.
        return retrofit.create(IDecorationServices::class.java).addProjectReturnVisit(getBaseTokenMarkParam(), param)
    }

    //搜索公海客户(项目)
    fun searchHighSeasProject(param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<HighSeasProject>>> {
        return retrofit.create(IDecorationServices::class.java).searchHighSeasProject(getBaseTokenMarkParam(), param)
    }

    //抢单项目
    fun grabProject(param: IdParam): Observable<ObjEntity<Void>> {
        // The IdParam is the only request data besides the token map, and the response carries no
        // payload.
        return retrofit.create(IDecorationServices::class.java).grabProject(getBaseTokenMarkParam(), param)
    }

    //新增客户
    fun addProject(param: AddProjectParam): Observable<ObjEntity<Void>> {
        // The type argument is Void, so the id of the created record is not returned through this
        // method.
        return retrofit.create(IDecorationServices::class.java).addProject(getBaseTokenMarkParam(), param)
    }

    //新增项目跟进
    fun addProjectFollow(param: AddProjectFollowParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IDecorationServices::class.java).addProjectFollow(getBaseTokenMarkParam(), param)
    }

    //搜索项目施工日志列表
    fun searchProjectEngineering(param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectEngineering>>> {
        return retrofit.create(IDecorationServices::class.java).searchProjectEngineering(getBaseTokenMarkParam(), param)
    }

    //搜索项目施工巡房列表
    fun searchProjectPatrol(param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectPatrol>>> {
        return retrofit.create(IDecorationServices::class.java).searchProjectPatrol(getBaseTokenMarkParam(), param)
    }

    //搜索项目施工回访列表
    fun searchProjectReturnVisit(param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectReturnVisit>>> {
        return retrofit.create(IDecorationServices::class.java).searchProjectReturnVisit(getBaseTokenMarkParam(), param)
    }

    //搜索样品房列表
    fun searchModeHouseInfo(param: KeywordTypePageParam): Observable<ObjEntity<PageObjEntity<ModelHouseInfo>>> {
        // The only method in this class that takes KeywordTypePageParam. It returns paged
        // ModelHouseInfo.
        return retrofit.create(IDecorationServices::class.java).searchModeHouseInfo(getBaseTokenMarkParam(), param)
    }

    //获取户型列表
    fun getHouseStyleList(): Observable<ArrEntity<HouseStyle>> {
        // No parameter. The list comes back unpaged as ArrEntity<HouseStyle>.
        return retrofit.create(IDecorationServices::class.java).getHouseStyleList(getBaseTokenMarkParam())
    }

    /********************************************************************************************/
    //签到
    fun clockIn(param: ClockInParam): Observable<ObjEntity<ClockInRecord>> {
        // Returns the ClockInRecord it created, the same element type getClockInRecordList
        // returns, so the response can be placed in an already loaded list.
        return retrofit.create(IClockInService::class.java).clockIn(getBaseTokenMarkParam(), param)
    }

    //签到列表
    fun getClockInRecordList(param: ClockInRecordListParam): Observable<ArrEntity<ClockInRecord>> {
        return retrofit.create(IClockInService::class.java).getClockInRecordList(getBaseTokenMarkParam(), param)
    }

    //签到状态
    fun getClockInState(param: ClockInStateParam): Observable<ObjEntity<ClockInState>> {
        return retrofit.create(IClockInService::class.java).getClockInState(getBaseTokenMarkParam(), param)
    }

    //签到统计数量
    fun getClockInCount(): Observable<ObjEntity<NumEntity>> {
        // Returns a NumEntity, and no parameter is sent beyond the token map.
        return retrofit.create(IClockInService::class.java).getClockInCount(getBaseTokenMarkParam())
    }

    //签到配置信息
    fun getClockInSetting(): Observable<ObjEntity<ClockInSetting>> {
        // Reading and writing the setting use different types: ClockInSetting comes out and
        // ModifyClockInSettingParam goes in. The edit below returns Void, so call this again to
        // see the stored values.
        return retrofit.create(IClockInService::class.java).getClockInSetting(getBaseTokenMarkParam())
    }

    //编辑签到配置信息
    fun modifyClockInSetting(param: ModifyClockInSettingParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IClockInService::class.java).modifyClockInSetting(getBaseTokenMarkParam(), param)
    }

    //签到统计
    fun getClockInStatistics(param: ClockInStatisticsParam): Observable<ArrEntity<ClockInStatistics>> {
        return retrofit.create(IClockInService::class.java).getClockInStatistics(getBaseTokenMarkParam(), param)
    }

    //签到统计详情
    fun getClockInStatisticsDetail(param: ClockInStatisticsDetailParam): Observable<ArrEntity<StatisticsDetailInfo>> {
        // Detail rows come back as ArrEntity<StatisticsDetailInfo>, a flat list rather than the
        // paged envelope used by the approval list below.
        return retrofit.create(IClockInService::class.java).getClockInStatisticsDetail(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //审批列表
    fun getApprovalList(param: ApprovalListParam): Observable<ObjEntity<PageObjEntity<Approval>>> {
        return retrofit.create(IApprovalService::class.java).getApprovalList(getBaseTokenMarkParam(), param)
    }

    //审批详情
    fun getApprovalDetail(param: IdParam): Observable<ObjEntity<ApprovalDetailResult>> {
        return retrofit.create(IApprovalService::class.java).getApprovalDetail(getBaseTokenMarkParam(), param)
    }

    //获取加急数量
    fun getUrgentNum(param: UrgentNumParam): Observable<ObjEntity<UrgentNum>> {
        // The interface method is GetUrgentNum with a capital G, as IApprovalService declares it.
        // Only this wrapper exposes the lower-case name.
        return retrofit.create(IApprovalService::class.java).GetUrgentNum(getBaseTokenMarkParam(), param)
    }

    //审批-同意、拒绝
    fun handleApproval(param: HandleApprovalParam): Observable<ObjEntity<Void>> {
        // One method serves more than one outcome. The choice travels inside HandleApprovalParam
        // and is not inspected here.
        return retrofit.create(IApprovalService::class.java).handleApproval(getBaseTokenMarkParam(), param)
    }

    //撤销-审批申请
    fun revocationApproval(param: RevocationApprovalParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IApprovalService::class.java).revocationApproval(getBaseTokenMarkParam(), param)
    }

    //加急申请
    fun urgentApproval(param: UrgentApprovalParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IApprovalService::class.java).urgentApproval(getBaseTokenMarkParam(), param)
    }

    //审批申请预处理
    fun preApproval(param: TypeParam): Observable<ObjEntity<Preprocessor>> {
        // preApproval, getApprovalHandleType and publishApproval are independent requests. This
        // class keeps no state between them, so any Preprocessor data needed for publishing must
        // be carried into PublishApprovalParam by the caller.
        return retrofit.create(IApprovalService::class.java).preApproval(getBaseTokenMarkParam(), param)
    }

    //获取审批处理类型
    fun getApprovalHandleType(param: ApprovalHandleTypeParam): Observable<ArrEntity<ApprovalHandleType>> {
        return retrofit.create(IApprovalService::class.java).getApprovalHandleType(getBaseTokenMarkParam(), param)
    }

    //发起审批
    fun publishApproval(param: PublishApprovalParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IApprovalService::class.java).publishApproval(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //获取部门员工
    fun getDepartmentStaffList(param: GetDepartmentStaffParam): Observable<ObjEntity<DepartmentStaffResult>> {
        // The plain and search staff calls take the same GetDepartmentStaffParam and return the
        // same DepartmentStaffResult. The search call goes through a separate interface,
        // ISearchDepartmentService, instead of IDepartmentService.
        return retrofit.create(IDepartmentService::class.java).getDepartmentStaffList(getBaseTokenMarkParam(), param)
    }

    //搜索部门员工
    fun getSearchDepartmentStaffList(param: GetDepartmentStaffParam): Observable<ObjEntity<DepartmentStaffResult>> {
        return retrofit.create(ISearchDepartmentService::class.java).getSearchDepartmentStaffList(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //获取人脉圈列表
    fun getCircleList(param: CircleListParam):  Observable<ObjEntity<PageObjEntity<ContactCircle>>> {
        return retrofit.create(ICircleService::class.java).getCircleList(getBaseTokenMarkParam(), param)
    }

    //获取他人人脉圈列表
    fun getOtherCircleList(param: OtherCircleListParam):  Observable<ObjEntity<PageObjEntity<ContactCircle>>> {
        // Maps to getOtherRenMaiCircleList on ICircleService and takes OtherCircleListParam in
        // place of CircleListParam.
        return retrofit.create(ICircleService::class.java).getOtherRenMaiCircleList(getBaseTokenMarkParam(), param)
    }

    //获取人脉圈信息
    fun getCircleDetail(param: CircleIdParam):  Observable<ObjEntity<ContactCircle>> {
        return retrofit.create(ICircleService::class.java).getCircleDetail(getBaseTokenMarkParam(), param)
    }

    //新增人脉圈信息
    fun publishCircle(param: PublishCircleParam): Observable<ObjEntity<Void>> {
        return retrofit.create(ICircleService::class.java).publishCircle(getBaseTokenMarkParam(), param)
    }

    //人脉圈评论
    fun replyCircle(param: ReplyCircleParam): Observable<ObjEntity<IdResult>> {
        // Returns an IdResult rather than Void, unlike publishCircle above.
        return retrofit.create(ICircleService::class.java).replyCircle(getBaseTokenMarkParam(), param)
    }

    //删除人脉圈动态
    fun deleteCircle(param: CircleIdParam): Observable<ObjEntity<Void>> {
        return retrofit.create(ICircleService::class.java).deleteCircle(getBaseTokenMarkParam(), param)
    }

    //点赞人脉圈动态
    fun likeCircle(param: CircleIdParam): Observable<ObjEntity<LikeCircleResult>> {
        // getCircleDetail, deleteCircle and likeCircle all take CircleIdParam. Only likeCircle
        // returns a result object, LikeCircleResult.
        return retrofit.create(ICircleService::class.java).likeCircle(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //公告列表
    fun getNoticeList(param: RequestPageParam): Observable<ObjEntity<PageObjEntity<Notice>>> {
        return retrofit.create(INoticeService::class.java).getNoticeList(getBaseTokenMarkParam(), param)
    }

    //公告详情
    fun getNoticeDetail(param: IdParam): Observable<ObjEntity<NoticeDetail>> {
        return retrofit.create(INoticeService::class.java).getNoticeDetail(getBaseTokenMarkParam(), param)
    }

    //删除公告
    fun deleteNotice(param: AnnouncementIdParam): Observable<ObjEntity<Void>> {
        // Deletion takes AnnouncementIdParam while getNoticeDetail takes IdParam, so an id has to
        // be wrapped in the matching type for each call.
        return retrofit.create(INoticeService::class.java).deleteNotice(getBaseTokenMarkParam(), param)
    }

    //发布公告
    fun publishNotice(param: PublishNoticeParam): Observable<ObjEntity<Void>> {
        return retrofit.create(INoticeService::class.java).publishNotice(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //任务列表
    fun getTaskList(param: TaskListParam): Observable<ObjEntity<PageObjEntity<Task>>> {
        return retrofit.create(ITaskService::class.java).getTaskList(getBaseTokenMarkParam(), param)
    }

    //任务详情
    fun getTaskDetail(param: IdParam): Observable<ObjEntity<TaskDetailResult>> {
        return retrofit.create(ITaskService::class.java).getTaskDetail(getBaseTokenMarkParam(), param)
    }

    //处理任务
    fun handleTask(param: HandlerTaskParam): Observable<ObjEntity<Void>> {
        // Returns Void, so getTaskDetail must be called again to show the task after handling.
        return retrofit.create(ITaskService::class.java).handleTask(getBaseTokenMarkParam(), param)
    }

    //发布任务
    fun publishTask(param: PublishTaskParam): Observable<ObjEntity<Void>> {
        return retrofit.create(ITaskService::class.java).publishTask(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //获取地产各个模块未读消息数
    fun getModuleUnReadCount(): Observable<ArrEntity<BusinessManageUnReadCount>> {
        // Unread counts per module arrive as an array of BusinessManageUnReadCount with no
        // parameter object.
        return retrofit.create(IBusinessManageService::class.java).getModuleUnReadCount(getBaseTokenMarkParam())
    }

    //地产客户列表
    fun getRealEstateCustomerList(param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<RealEstateCustomer>>> {
        return retrofit.create(IBusinessManageService::class.java).getRealEstateCustomerList(getBaseTokenMarkParam(), param)
    }

    //地产客户详情
    fun getRealEstateCustomerDetail(param: CustomerIdParam): Observable<ObjEntity<RealEstateCustomerDetail>> {
        return retrofit.create(IBusinessManageService::class.java).getRealEstateCustomerDetail(getBaseTokenMarkParam(), param)
    }

    //更新地产客户状态
    fun updateCustomerState(param: UpdateCustomerStateParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IBusinessManageService::class.java).updateCustomerState(getBaseTokenMarkParam(), param)
    }

    //评估销售
    fun commentSalesman(param: CommentSalesmanParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IBusinessManageService::class.java).commentSalesman(getBaseTokenMarkParam(), param)
    }

    //获取地产客户跟进记录列表
    fun getRealEstateCustomerFollowRecordList(param:CustomerIdPageParam): Observable<ObjEntity<PageObjEntity<RealEstateCustomerFollowRecord>>> {
        // Follow records are paged by CustomerIdPageParam, while the customer detail above takes
        // CustomerIdParam and the follow detail below is keyed by FollowIdParam.
        return retrofit.create(IBusinessManageService::class.java).getRealEstateCustomerFollowRecordList(getBaseTokenMarkParam(), param)
    }

    //添加地产客户跟进记录
    fun addRealEstateCustomerFollow(param: AddCustomerFollowParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IBusinessManageService::class.java).addRealEstateCustomerFollow(getBaseTokenMarkParam(), param)
    }

    //获取地产客户跟进详情
    fun getCustomerFollowDetail(param: FollowIdParam): Observable<ObjEntity<CustomerFollowDetail>> {
        return retrofit.create(IBusinessManageService::class.java).getCustomerFollowDetail(getBaseTokenMarkParam(), param)
    }

    /********************************************************************************************/
    //报告列表
    fun getReportList(param: ReportListParam):  Observable<ObjEntity<PageObjEntity<Report>>> {
        return retrofit.create(IReportService::class.java).getReportList(getBaseTokenMarkParam(), param)
    }

    //获取报告详情
    fun getReportDetail(param: IdParam):  Observable<ObjEntity<ReportDetail>> {
        // Detail takes IdParam but deleteReport takes ReportIdParam, so an id from one must be put
        // into the other type before deleting.
        return retrofit.create(IReportService::class.java).getReportDetail(getBaseTokenMarkParam(), param)
    }

    //删除报告
    fun deleteReport(param: ReportIdParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IReportService::class.java).deleteReport(getBaseTokenMarkParam(), param)
    }

    //发布报告
    fun publishReport(param: PublishReportParam): Observable<ObjEntity<Void>> {
        return retrofit.create(IReportService::class.java).publishReport(getBaseTokenMarkParam(), param)
    }

    //评论报告
    fun publishReportComment(param: PublishReportCommentParam): Observable<ObjEntity<Void>> {
        // Like the other write calls this returns ObjEntity<Void>. This class adds no retry or
        // error operators to the Observable, so failures reach the caller's subscriber as produced
        // by the service layer.
        return retrofit.create(IReportService::class.java).publishReportComment(getBaseTokenMarkParam(), param)
    }

}
