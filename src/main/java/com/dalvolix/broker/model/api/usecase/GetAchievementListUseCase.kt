/*
 * Fetches an OAStatisticsAchievement by handing the AchievementListParam set through setParam to
 * Api.getInstance().getOAStatisticsAchievementList. Although the class name says "List", the
 * result is a single ObjEntity, not an ArrEntity.
 */
package com.dalvolix.broker.model.api.usecase

import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.UseCase
import com.dalvolix.broker.model.api.Api
import com.dalvolix.broker.model.entity.OAStatisticsAchievement
import com.dalvolix.broker.model.param.AchievementListParam

import io.reactivex.Observable

class GetAchievementListUseCase : UseCase<ObjEntity<OAStatisticsAchievement>>() {
    /**
     * setParam must run before the build step, because this lateinit field has no default value.
     */
    private lateinit var param: AchievementListParam

    override fun buildUseCaseObservable(): Observable<ObjEntity<OAStatisticsAchievement>> {
        return Api.getInstance().getOAStatisticsAchievementList(param)
    }

    fun setParam(param: AchievementListParam) {
        this.param = param
    }
}
