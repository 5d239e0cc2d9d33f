/*
 * Lets the user pick task receivers, a deadline and content, then publishes the task.
 * clickSelectExecutor opens the staff list with the current receivers. Receivers arrive as
 * EOAReceiver events on RxBus, and each event replaces receiverList and refreshes the executor
 * label. clickSend checks the form, and executePublishTask sends receiverList with the deadline
 * and content. On success it posts refresh and tab-switch events and closes the screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.PublishTaskUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ERefreshTaskList
import com.dalvolix.broker.model.event.ESwitchTaskTab
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.PublishTaskParam
import com.dalvolix.broker.oa.contract.IPublishTaskContract
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity

import io.reactivex.android.schedulers.AndroidSchedulers

class PublishTaskPresenter(view: IPublishTaskContract.IPublishTaskView) : BasePresenter<IPublishTaskContract.IPublishTaskView>(view), IPublishTaskContract.IPublishTaskPresenter {

    /**
     * Replaced whole by each EOAReceiver event, so the request sends whatever the last event
     * carried.
     */
    private var receiverList: MutableList<CompanyContact> = mutableListOf()

    override fun initData(data: Parcelable?) {
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    receiverList = it.receiverList
                    //设置信息接收者显示名称
                    var names = StringBuilder()
                    // Only the first three names are kept, each prefixed with "、". For example,
                    // receivers A, B, C and D give "、A、B、C".
                    for ((index, item) in receiverList.withIndex()) {
                        if (index < 3) {
                            names.append("、").append(item.name)
                        }
                    }
                    // An empty receiver list leaves names empty, so the label is not updated and
                    // keeps its previous text.
                    if (checkViewIsNotNull() && names.isNotEmpty()) {
                        // Drops the leading separator, so "、A、B、C" becomes "A、B、C", and with four
                        // receivers "A、B、C...".
                        var result = names.substring(1, names.length)
                        if (receiverList.size > 3) {
                            result = StringBuilder(result).append("...").toString()
                        }
                        view.setExecutor(result)
                    }
                })
    }

    override fun clickSelectExecutor() {
        view?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(receiverList, DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.MODE_CHOICE_MULTI, DSelectOAReceiver.FILTER_NONE
                , DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL)
        )
    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int) {
        if (checkViewIsNotNull()) {
            // monthOfYear is zero-based, so 0 becomes month 1.
            val month = monthOfYear + 1
            // 不足两位时补零
            val date = "$year-${if (month > 9) "$month" else "0$month"}-${if (dayOfMonth > 9) "$dayOfMonth" else "0$dayOfMonth"}"
            // Values below 10 get a leading zero; for example, hour 9 and minute 5 give "09:05".
            val time = "${if (hourOfDay > 9) "$hourOfDay" else "0$hourOfDay"}:${if (minute > 9) "$minute" else "0$minute"}"
            view.setDeadLine("$date $time")
        }
    }

    override fun clickSend(executor: String, deadLine: String, content: String) {
        if (checkViewIsNotNull()) {
            // Checks stop at the first empty field. executor is only the label text; the request
            // itself uses receiverList.
            if (executor.isEmpty()) {
                view.showToast("请选择执行人")
                return
            }
            if (deadLine.isEmpty()) {
                view.showToast("请选择截止时间")
                return
            }
            if (content.isEmpty()) {
                view.showToast("请输入任务内容")
                return
            }
            executePublishTask(deadLine, content)
        }
    }

    private var publishTaskUseCase: PublishTaskUseCase? = null

    private fun executePublishTask(deadLine: String, taskContent: String) {
        view?.showLoadingDialog()
        var params = PublishTaskParam().apply {
            endtime = deadLine
            this.taskContent = taskContent
            var list = mutableListOf<PublishTaskParam.AcceptListBean>()
            for (item in receiverList) {
                // Receiver type is shifted by one in the accept list, so type 0 is sent as 1.
                list.add(PublishTaskParam.AcceptListBean(item.type + 1, item.id))
            }
            this.acceptList = list
        }
        // Created once and reused on later sends, with fresh params set each time.
        publishTaskUseCase = publishTaskUseCase ?: PublishTaskUseCase()
        publishTaskUseCase!!.setParam(params)
        addUseCase(publishTaskUseCase!!)
        publishTaskUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Listeners on RxBus are told to reload the task list and switch to tab 2 before
                // this screen finishes.
                RxBus.get().post(ERefreshTaskList())
                RxBus.get().post(ESwitchTaskTab(2))
                view?.finishActivity()
            }
        })
    }
}
