/*
 * Shows one pending task received as a Task parcelable and lets the user complete or delay it.
 * initData fills the view from the task, requests its detail and subscribes to delay-reason
 * events, so it must run before the delay flow can work. Completing sends type 1 with an empty
 * reason. Delaying opens a reason screen, whose posted ESubmitDelayReason event sends type 2 with
 * that reason. A successful handle posts ERefreshTaskList and closes this screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetTaskDetailUseCase
import com.dalvolix.broker.model.api.usecase.HandleTaskUseCase
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.entity.TaskDetailResult
import com.dalvolix.broker.model.event.ERefreshTaskList
import com.dalvolix.broker.model.event.ESubmitDelayReason
import com.dalvolix.broker.model.param.HandlerTaskParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.contract.IPendingTaskDetailContract
import com.dalvolix.broker.oa.view.DelayTaskReasonActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PendingTaskDetailPresenter(view: IPendingTaskDetailContract.IPendingTaskDetailView) : BasePresenter<IPendingTaskDetailContract.IPendingTaskDetailView>(view), IPendingTaskDetailContract.IPendingTaskDetailPresenter {

    /**
     * Created on first use and reused afterwards. Each call still sets a new param and registers
     * it again.
     */
    private var getTaskDetailUseCase: GetTaskDetailUseCase? = null

    private var handleTaskUseCase: HandleTaskUseCase? = null

    private var task: Task? = null

    override fun initData(data: Parcelable?) {
        // Precondition: data must be a non-null Task. The cast throws otherwise instead of leaving
        // task null.
        task = data as Task
        task?.let {
            view.setTaskTitle("截止时间：" + it.endtime)
            view?.setTaskDate(it.createtime)
            view?.setTaskAuthor(it.userName)
            view?.setTaskContent(it.taskContent)
            executeGetTaskDetail(it.taskId)
        }
        // Delay reason submitted from DelayTaskReasonActivity
        addDispose(RxBus.get().toFlowable(ESubmitDelayReason::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A late event arriving after the view is gone sends no request.
                    if (checkViewIsNotNull()) {
                        task?.let { task -> executeHandleTask(task.taskId, it.reason, 2) }
                    }
                })
        )
    }

    override fun clickCompleteTask() {
        task?.let {
            executeHandleTask(it.taskId, "", 1)
        }
    }

    override fun clickDelayTask() {
        // No task data is passed. The reason screen answers through the ESubmitDelayReason
        // subscription set up in initData.
        view?.toActivity(DelayTaskReasonActivity::class.java)
    }

    private fun executeHandleTask(taskId: String, reason: String, type: Int) {
        // Both callbacks close this dialog, so it never stays open after the request ends.
        view?.showLoadingDialog()
         val param = HandlerTaskParam()
        param.taskId = taskId
        param.reason = reason
        param.type = type

        // Same lazy reuse as the detail use case. Repeated complete or delay taps share one
        // instance and overwrite its param.
        handleTaskUseCase = handleTaskUseCase ?: HandleTaskUseCase()
        handleTaskUseCase?.setParam(param)
        addUseCase(handleTaskUseCase)
        handleTaskUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(msgBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(msgBundle?.msg)
            }

            override fun onRequestSuccess(data: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Other subscribers to ERefreshTaskList reload their task lists. The screen closes
                // only on success, so a failure leaves the user here to try again.
                RxBus.get().post(ERefreshTaskList())
                view?.finishActivity()
            }
        })
    }

    private fun executeGetTaskDetail(taskId: String) {
        // IdParam carries only the task id taken from the passed-in Task.
        val param = IdParam(taskId)

        getTaskDetailUseCase = getTaskDetailUseCase ?: GetTaskDetailUseCase()
        getTaskDetailUseCase?.setParam(param)
        addUseCase(getTaskDetailUseCase)
        getTaskDetailUseCase?.execute(object : NetRequestCallback<ObjEntity<TaskDetailResult>>() {
            override fun onRequestFail(msgBundle: ErrBundle?) {

            }

            override fun onRequestSuccess(data: ObjEntity<TaskDetailResult>?) {
            }
        })
    }
}
