/*
 * Loads and shows the details of one delayed task. `initData` takes the `Task` passed in and
 * requests its detail by `taskId` through `GetTaskDetailUseCase`. The callback then drives the
 * view: a failure sets the error flag and shows a toast, and a success sets the success flag and
 * fills in the header fields and the reason list.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetTaskDetailUseCase
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.contract.IDelayTaskDetailContract.IDelayTaskDetailPresenter
import com.dalvolix.broker.oa.contract.IDelayTaskDetailContract.IDelayTaskDetailView

class DelayTaskDetailPresenter(view: IDelayTaskDetailView) : BaseListPresenter<IDelayTaskDetailView>(view), IDelayTaskDetailPresenter {

    private var getTaskDetailUseCase: GetTaskDetailUseCase? = null

    private var task: Task? = null

    override fun initData(data: Parcelable?) {
        // A safe cast, so null or a `Parcelable` that is not a `Task` leaves `task` null and sends
        // no request.
        this.task = data as? Task
        task?.let {
            executeGetTaskDetail(it.taskId)
        }
    }

    private fun executeGetTaskDetail(taskId: String) {
        val param = IdParam(taskId)
        // The use case is created on the first call and reused afterwards, and `setParam` replaces
        // its id on each call.
        getTaskDetailUseCase = getTaskDetailUseCase ?: GetTaskDetailUseCase()
        getTaskDetailUseCase!!.setParam(param)
        addUseCase(getTaskDetailUseCase!!)
        getTaskDetailUseCase?.execute(object : NetRequestCallback<ObjEntity<TaskDetailResult>>() {
            // `errBundle` may be null, in which case a null message is passed to `showToast`.
            override fun onRequestFail(errBundle: ErrBundle?) {
                this@DelayTaskDetailPresenter.view?.setLoadDataErr(true)
                this@DelayTaskDetailPresenter.view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<TaskDetailResult>?) {
                // The success flag is set even when `entity` or its `data` is null; then no field
                // or list is filled.
                this@DelayTaskDetailPresenter.view?.setLoadDataSuccess(true)

                entity?.data?.let {
                    // The title slot shows the end time after a fixed label prefix, not the task's
                    // name.
                    this@DelayTaskDetailPresenter.view?.setTaskTitle("截止时间：" + it.info.endtime)
                    this@DelayTaskDetailPresenter.view?.setTaskDate(it.info.createtime)
                    this@DelayTaskDetailPresenter.view?.setTaskAuthor(it.info.userName)
                    this@DelayTaskDetailPresenter.view?.setTaskContent(it.info.taskContent)
                    // `reasonList` feeds the inherited list view.
                    this@DelayTaskDetailPresenter.view?.setDataList(it.reasonList)
                }
            }
        })
    }

    override fun getTotalCount(): Int {
        return 1
    }

    override fun loadNetData(isRefresh: Boolean) {

    }

    override fun clearDataList() {

    }
}
