/*
 * Loads pages of tasks for the state carried by the DTaskList given to initData, collects them in
 * taskList and hands the whole list to the view after each successful response. initData must run
 * first, since loadNetData does nothing while dTaskList is null. A refresh clears the list before
 * adding the new page, while loading more appends to it. An ERefreshTaskList bus event makes the
 * view begin a refresh, and tapping an item marks it read and opens a detail screen chosen by its
 * state.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetTaskListUseCase
import com.dalvolix.broker.model.entity.Task
import com.dalvolix.broker.model.event.DTaskList
import com.dalvolix.broker.model.event.ERefreshTaskList
import com.dalvolix.broker.model.param.TaskListParam
import com.dalvolix.broker.oa.contract.ITaskListContract
import com.dalvolix.broker.oa.view.CompleteTaskDetailActivity
import com.dalvolix.broker.oa.view.DelayTaskDetailActivity
import com.dalvolix.broker.oa.view.PendingTaskDetailActivity
import com.dalvolix.broker.oa.view.SubmittedTaskDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 任务列表
 */
class TaskListPresenter(view: ITaskListContract.ITaskListView) : BaseListPresenter<ITaskListContract.ITaskListView>(view), ITaskListContract.ITaskListPresenter {

    private var getTaskListUseCase: GetTaskListUseCase? = null
    private var taskList: MutableList<Task> = mutableListOf()

    /**
     * Holds totalCount from the last successful response and is what getTotalCount returns; it is
     * 1 before any load.
     */
    private var totalPage: Int = 1
    private var dTaskList: DTaskList? = null

    override fun loadNetData(isRefresh: Boolean) {
        dTaskList?.let {
            executeGetTaskList(it.state, isRefresh)
        }
    }

    /**
     * 获取任务列表
     */
    private fun executeGetTaskList(state: Int, isRefresh: Boolean) {
        val taskListParam = TaskListParam(state)
        taskListParam.page = mCurrentPage
        // The use case is created on the first load and reused for every later one.
        this.getTaskListUseCase = getTaskListUseCase ?: GetTaskListUseCase()
        getTaskListUseCase!!.setParam(taskListParam)
        addUseCase(getTaskListUseCase)
        getTaskListUseCase?.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Task>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                getView()?.endLoadData()
                loadNetDataFailure()
                getView()?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Task>>?) {
                getView()?.endLoadData()

                entity?.data?.let {
                    totalPage = it.totalCount
                    // Clearing happens only after a successful response, so a failed refresh
                    // leaves the old items in place.
                    if (isRefresh) clearDataList()
                    taskList.addAll(it.items)

                    // Only an empty refresh shows the toast; a load-more that returns no items is
                    // silent.
                    if (isRefresh && taskList.isEmpty()) getView()?.showToast("列表为空")

                    getView()?.setDataList(taskList)
                }
            }
        })
    }

    override fun initData(data: Parcelable?) {
        // The cast throws if data is null or not a DTaskList.
        this.dTaskList = data as DTaskList

        addDispose(RxBus.get().toFlowable(ERefreshTaskList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    getView()?.beginRefresh()
                })
    }

    override fun clearDataList() {
        taskList.clear()
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun clickTaskItem(position: Int) {
        // position must be a valid index into taskList, or this throws.
        val task = taskList[position]
        task.isRead = 1
        getView()?.setDataList(taskList)

        // The read flag is set and the list pushed before this check, so they happen even when the
        // view is gone.
        if (!checkViewIsNotNull()) return

        // Any state other than 1 to 4 opens no screen.
        when (task.state) {
            1 -> getView().toActivity(PendingTaskDetailActivity::class.java, task)
            2 -> getView().toActivity(CompleteTaskDetailActivity::class.java, task)
            3 -> getView().toActivity(DelayTaskDetailActivity::class.java, task)
            4 -> getView().toActivity(SubmittedTaskDetailActivity::class.java, task)
        }
    }

}
