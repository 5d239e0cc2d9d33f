/*
 * Fills the submitted task detail screen from the Task passed in, then requests that task's
 * details by taskId. initData writes the end time, creation time, author and content to the view
 * before it calls executeGetTaskDetail. Null data, or data of any other type, leaves the screen
 * untouched and sends no request.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.mvp.view.IBaseView
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetTaskDetailUseCase
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.contract.ISubmittedTaskDetailContract

class SubmittedTaskDetailPresenter (view: ISubmittedTaskDetailContract.ISubmittedTaskDetailView)
    : BasePresenter<ISubmittedTaskDetailContract.ISubmittedTaskDetailView>(
        view), ISubmittedTaskDetailContract.ISubmittedTaskDetailPresenter {
    /**
     * Created on the first request and reused after that, with a new IdParam set each time.
     */
    private var getTaskDetailUseCase: GetTaskDetailUseCase? = null

    override fun initData(data: Parcelable?) {
        if (data != null && data is Task) {
            // The title line shows the end time after a fixed prefix, not a task name.
            view?.setTaskTitle("截止时间：" + data.endtime)
            view?.setTaskDate(data.createtime)
            view?.setTaskAuthor(data.userName)
            view?.setTaskContent(data.taskContent)

            executeGetTaskDetail(data.taskId)
        }
    }

    private fun executeGetTaskDetail(taskId: String) {
        val param = IdParam(taskId)
        getTaskDetailUseCase = if (getTaskDetailUseCase == null) GetTaskDetailUseCase() else getTaskDetailUseCase
        getTaskDetailUseCase!!.setParam(param)
        // Registered with the base presenter before the request starts.
        addUseCase(getTaskDetailUseCase!!)
        getTaskDetailUseCase!!.execute(object : NetRequestCallback<ObjEntity<TaskDetailResult>>() {
            override fun onRequestSuccess(entity: ObjEntity<TaskDetailResult>?) {
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }
}
