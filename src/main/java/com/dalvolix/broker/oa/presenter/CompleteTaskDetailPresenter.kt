/*
 * Shows the fields of the Task handed to the detail screen, then requests that task's detail from
 * the server by its id. The request use case is created on first use and reused on later calls,
 * with its parameter replaced each time.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetTaskDetailUseCase
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.contract.ICompleteTaskDetailContract

class CompleteTaskDetailPresenter(view: ICompleteTaskDetailContract.ICompleteTaskDetailView) :
        BasePresenter<ICompleteTaskDetailContract.ICompleteTaskDetailView>(view),
        ICompleteTaskDetailContract.ICompleteTaskDetailPresenter {

    private var getTaskDetailUseCase: GetTaskDetailUseCase? = null

    override fun initData(data: Parcelable?) {
        // A null argument leaves the view empty and sends no request, while a non-Task argument
        // fails the cast.
        if (data != null) {
            val task = data as Task
            // Kotlin string concatenation turns a null endtime into the text "null" after the
            // label.
            view?.setTaskTitle("截止时间：" + task.endtime)
            view?.setTaskDate(task.createtime)
            view?.setTaskAuthor(task.userName)
            view?.setTaskContent(task.taskContent)
            val taskId: String = task.taskId
            executeGetTaskDetail(taskId)
        }
    }

    private fun executeGetTaskDetail(taskId: String) {
        val param = IdParam(taskId)
        // The use case is built only once per presenter, and later requests reuse it with the new
        // IdParam.
        if (getTaskDetailUseCase == null) {
            getTaskDetailUseCase = GetTaskDetailUseCase()
        }
        getTaskDetailUseCase!!.setParam(param)
        addUseCase(getTaskDetailUseCase!!)
        getTaskDetailUseCase?.execute(object : NetRequestCallback<ObjEntity<TaskDetailResult>>() {
            override fun onRequestSuccess(data: ObjEntity<TaskDetailResult>?) {
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }
}
