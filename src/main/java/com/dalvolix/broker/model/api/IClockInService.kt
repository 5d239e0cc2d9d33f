/*
 * Declares the Retrofit contract for attendance in the oa service. It covers reading and editing
 * the clock-in time settings, clocking in, listing records, today's on- and off-duty state,
 * statistics with per-user detail, and a workbench count. Every method is a POST that sends the
 * tokenMarkParam map as query parameters and returns a cold RxJava Observable, so each
 * subscription triggers a new request. clockIn returns a ClockInRecord, the same type that
 * getClockInRecordList returns as list elements, so one model serves both the new punch and the
 * history.
 */
package com.dalvolix.broker.model.api

import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ObjEntity
import com.dalvolix.broker.model.entity.ClockInRecord
import com.dalvolix.broker.model.entity.ClockInSetting
import com.dalvolix.broker.model.entity.ClockInState
import com.dalvolix.broker.model.entity.ClockInStatistics
import com.dalvolix.broker.model.entity.NumEntity
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.model.param.ClockInParam
import com.dalvolix.broker.model.param.ClockInRecordListParam
import com.dalvolix.broker.model.param.ClockInStateParam
import com.dalvolix.broker.model.param.ClockInStatisticsDetailParam
import com.dalvolix.broker.model.param.ClockInStatisticsParam
import com.dalvolix.broker.model.param.ModifyClockInSettingParam

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IClockInService {
    //添加或编辑(设置)时间接口
    @Headers("baseUrl:oa")
    @POST("api/Clock/EditClockSetDate")
    fun modifyClockInSetting(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ModifyClockInSettingParam
    ): Observable<ObjEntity<Void>>

    //获取打卡设置时间接口
    @Headers("baseUrl:oa")
    @POST("api/Clock/GetClockSetDate")
    fun getClockInSetting(
            @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<ClockInSetting>>

    // 打卡接口
    @Headers("baseUrl:oa")
    @POST("api/Clock/PunchClock")
    fun clockIn(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ClockInParam
    ): Observable<ObjEntity<ClockInRecord>>

    //获取打卡记录
    @Headers("baseUrl:oa")
    @POST("api/Clock/GetClockList")
    fun getClockInRecordList(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ClockInRecordListParam
    ): Observable<ArrEntity<ClockInRecord>>

    // 当天上下班打卡状态
    @Headers("baseUrl:oa")
    @POST("api/Clock/GetClockInfo")
    fun getClockInState(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ClockInStateParam
    ): Observable<ObjEntity<ClockInState>>

    //打卡统计
    @Headers("baseUrl:oa")
    @POST("api/Clock/GetClockStatistics")
    fun getClockInStatistics(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ClockInStatisticsParam
    ): Observable<ArrEntity<ClockInStatistics>>


    //打卡统计详情
    @Headers("baseUrl:oa")
    @POST("api/Clock/GetClockUserList")
    fun getClockInStatisticsDetail(
            @QueryMap tokenMarkParam: HashMap<String, String>,
            @Body param: ClockInStatisticsDetailParam
    ): Observable<ArrEntity<StatisticsDetailInfo>>

    // 获取工作台打卡数量接口
    @Headers("baseUrl:oa")
    @POST("/api/Clock/GetTodayClockCount")
    fun getClockInCount(
            @QueryMap tokenMarkParam: HashMap<String, String>
    ): Observable<ObjEntity<NumEntity>>


}
