/*
 * Declares the Retrofit endpoints for tasks: a paged list filtered by TaskListParam, a detail
 * lookup returning TaskDetailResult, a workflow step through HandlerTaskParam, and task creation.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.param.HandlerTaskParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.PublishTaskParam
import com.dalvolix.broker.model.param.TaskListParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Each call is a POST with base parameters as query entries, a typed JSON body, and a fixed
 * baseUrl header set to oa. Paths have no leading slash and are appended to the base URL's path.
 * handleTask and publishTask return ObjEntity of Void and send a new request on every
 * subscription, so re-subscribing repeats the action.
 */
interface ITaskService {


    /**
     * 任务列表
     */
    @POST("api/Task/GetTaskPageList")
    @Headers("baseUrl:oa")
    fun getTaskList(@QueryMap baseParam: HashMap<String, String>, @Body param: TaskListParam): Observable<ObjEntity<PageObjEntity<Task>>>


    /**
     * 获取任务详情
     */
    @POST("api/Task/GetTask")
    @Headers("baseUrl:oa")
    fun getTaskDetail(@QueryMap baseParam: HashMap<String, String>, @Body param: IdParam): Observable<ObjEntity<TaskDetailResult>>


    /**
     * 工作流处理
     */
    @POST("api/Task/TaskProcess")
    @Headers("baseUrl:oa")
    fun handleTask(@QueryMap baseParam: HashMap<String, String>, @Body param: HandlerTaskParam): Observable<ObjEntity<Void>>


    /**
     * 新增任务
     */
    @POST("api/Task/CreateTask")
    @Headers("baseUrl:oa")
    fun publishTask(@QueryMap baseParam: HashMap<String, String>, @Body param: PublishTaskParam): Observable<ObjEntity<Void>>


}
