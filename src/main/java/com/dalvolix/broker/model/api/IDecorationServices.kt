/*
 * Declares the Retrofit endpoints of the decoration module: notices, house styles, materials and
 * their categories, projects and high-seas projects, patrol, follow-up and return-visit records,
 * and show houses. Every method is a POST that sends the shared base parameters as URL query
 * entries and, where more is needed, a typed JSON body. Results arrive as RxJava Observables in
 * one of three shapes: ArrEntity for unpaged lists, ObjEntity wrapping PageObjEntity for paged
 * searches, and ObjEntity of Void for writes whose only outcome is success or failure. No method
 * carries a baseUrl header, so all of them use the default base URL of the Retrofit instance that
 * builds this interface.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.BuildingPatrolDetail
import com.dalvolix.broker.model.entity.BuildingPatrolSituation
import com.dalvolix.broker.model.entity.BuildingReturnVisitDetail
import com.dalvolix.broker.model.entity.DecorationNotify
import com.dalvolix.broker.model.entity.HighSeasProject
import com.dalvolix.broker.model.entity.HouseStyle
import com.dalvolix.broker.model.entity.Material
import com.dalvolix.broker.model.entity.MaterialDetail
import com.dalvolix.broker.model.entity.MaterialType
import com.dalvolix.broker.model.entity.ModelHouseInfo
import com.dalvolix.broker.model.entity.Project
import com.dalvolix.broker.model.entity.ProjectDetail
import com.dalvolix.broker.model.entity.ProjectEngineering
import com.dalvolix.broker.model.entity.ProjectJobDetail
import com.dalvolix.broker.model.entity.ProjectPatrol
import com.dalvolix.broker.model.entity.ProjectReturnVisit
import com.dalvolix.broker.model.param.AddProjectFollowParam
import com.dalvolix.broker.model.param.AddProjectParam
import com.dalvolix.broker.model.param.AddProjectPatrolParam
import com.dalvolix.broker.model.param.AddProjectReturnVisitParam
import com.dalvolix.broker.model.param.GetMaterialTypeParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.KeywordPageParam
import com.dalvolix.broker.model.param.KeywordTypePageParam
import com.dalvolix.broker.model.param.ProjectIdKeywordPageParam
import com.dalvolix.broker.model.param.RequestPageParam
import com.dalvolix.broker.model.param.SearchMaterialParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * segment the base URL has. Calls are lazy: nothing is sent until subscription, and each new
 * subscription sends the request again. That matters for the write calls (grabProject, the add
 * methods, deleteMaterial) if a caller retries or re-subscribes the Observable. Retrofit rejects a
 * null key or value in baseParam with an exception. An empty map just adds no query string.
 * Several reads share one body type, such as IdParam for every detail lookup, so the id's meaning
 * comes from the endpoint and not from the type.
 */
interface IDecorationServices {
    /**
     * 获取装饰模块通知
     */
    @POST("/api/Base/GetNoticeList")
    fun getDecorationNotifyList(@QueryMap baseParam: HashMap<String, String>): Observable<ArrEntity<DecorationNotify>>


    /**
     * 获取装饰模块通知列表
     */
    @POST("/api/Base/GetNoticePageList")
    fun getDecorationNotifyPageList(@QueryMap baseParam: HashMap<String, String>, @Body param: RequestPageParam): Observable<ObjEntity<PageObjEntity<DecorationNotify>>>


    /**
     * 获取房屋样式列表
     */
    @POST("/api/Common/GetHouseTypeList")
    fun getHouseStyleList(@QueryMap baseParam: HashMap<String, String>): Observable<ArrEntity<HouseStyle>>


    /**
     * 搜索材料
     */
    @POST("/api/Common/SearchProductList")
    fun searchMaterialList(@QueryMap baseParam: HashMap<String, String>, @Body param: SearchMaterialParam): Observable<ObjEntity<PageObjEntity<Material>>>


    /**
     * 获取材料分类列表
     */
    @POST("/api/Common/GetProductClassList")
    fun getMaterialTypeList(@QueryMap baseParam: HashMap<String, String>, @Body param: GetMaterialTypeParam): Observable<ArrEntity<MaterialType>>


    /**
     * 获取材料详情
     */
    @POST("/api/Common/GetProductInfo")
    fun getMaterialDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<MaterialDetail>>


    /**
     * 获取装饰模块列表
     */
    @POST("/api/Common/SearchProjectList")
    fun searchProjectList(@QueryMap baseParam: HashMap<String, String>, @Body param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<Project>>>

    /**
     * 获取公海项目列表
     */
    @POST("/api/Common/SearchPublicProject")
    fun searchHighSeasProject(@QueryMap baseParam: HashMap<String, String>, @Body param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<HighSeasProject>>>


    /**
     * 抢单
     */
    @POST("/api/Common/SnapProject")
    fun grabProject(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<Void>>


    /**
     * 添加装饰业务巡场记录
     */
    @POST("/api/Common/AddProjectLook")
    fun addProjectPatrol(@QueryMap baseParam: HashMap<String, String>, @Body param: AddProjectPatrolParam): Observable<ObjEntity<Void>>


    /**
     * 添加装饰业务跟进记录
     */
    @POST("/api/Common/AddProjectFollow")
    fun addProjectFollow(@QueryMap baseParam: HashMap<String, String>, @Body param: AddProjectFollowParam): Observable<ObjEntity<Void>>

    /**
     * 添加装饰业务回访记录
     */
    @POST("/api/Common/AddProjectVisit")
    fun addProjectReturnVisit(@QueryMap baseParam: HashMap<String, String>, @Body param: AddProjectReturnVisitParam): Observable<ObjEntity<Void>>

    /**
     * 添加装饰业务
     */
    @POST("/api/Common/AddProject")
    fun addProject(@QueryMap baseParam: HashMap<String, String>, @Body param: AddProjectParam): Observable<ObjEntity<Void>>


    /**
     * 搜索样板房
     */
    @POST("/api/Common/SearchHouseDemo")
    fun searchModeHouseInfo(@QueryMap baseParam: HashMap<String, String>, @Body param: KeywordTypePageParam): Observable<ObjEntity<PageObjEntity<ModelHouseInfo>>>


    /**
     * 获取项目详情
     */
    @POST("/api/Common/GetProjectInfo")
    fun getProjectDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<ProjectDetail>>


    /**
     * 搜索项目工程
     */
    @POST("/api/Common/SearchAllProjectJob")
    fun searchProjectEngineering(@QueryMap baseParam: HashMap<String, String>, @Body param: KeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectEngineering>>>


    /**
     * 获取项目巡场
     */
    @POST("/api/Common/SearchAllProjectLook")
    fun searchProjectPatrol(@QueryMap baseParam: HashMap<String, String>, @Body param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectPatrol>>>


    /**
     * 获取项目回访
     */
    @POST("/api/Common/SearchAllProjectVisit")
    fun searchProjectReturnVisit(@QueryMap baseParam: HashMap<String, String>, @Body param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<ProjectReturnVisit>>>


    /**
     * 获取工程详情
     */
    @POST("/api/Common/GetProjectJobInfo")
    fun getProjectJobDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<ProjectJobDetail>>


    /**
     * 获取巡场详情
     */
    @POST("/api/Common/GetProjectLookInfo")
    fun getBuildingPatrolDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<BuildingPatrolDetail>>


    /**
     * 获取回访详情
     */
    @POST("/api/Common/GetProjectVisitInfo")
    fun getBuildingReturnVisitDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<BuildingReturnVisitDetail>>


    /**
     * 获取巡场工程情况
     */
    @POST("/api/Common/SearchProjectLook")
    fun searchBuildingPatrolSituation(@QueryMap baseParam: HashMap<String, String>, @Body param: ProjectIdKeywordPageParam): Observable<ObjEntity<PageObjEntity<BuildingPatrolSituation>>>

    /**
     * 删除材料
     */
    @POST("/api/Common/RemoveProduct")
    fun deleteMaterial(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<Void>>


}
