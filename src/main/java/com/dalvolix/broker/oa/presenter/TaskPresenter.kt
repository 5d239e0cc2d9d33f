/*
 * Switches the view's tab whenever an ESwitchTaskTab event arrives on the bus after initData, and
 * opens the publish screen when asked.
 */
package com.dalvolix.broker.oa.presenter

import android.annotation.SuppressLint
import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.dalvolix.broker.model.event.ESwitchTaskTab
import com.dalvolix.broker.oa.contract.ITaskContract
import com.dalvolix.broker.oa.view.PublishTaskActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 任务
 */
class TaskPresenter(view: ITaskContract.ITaskView) : BasePresenter<ITaskContract.ITaskView>(view), ITaskContract.ITaskPresenter {

    @SuppressLint("CheckResult")
    override fun initData(data: Parcelable?) {
        // delay emits on RxJava's computation scheduler by default, so observeOn must come after
        // it to reach the view on the main thread.
        addDispose(RxBus.get().toFlowable(ESwitchTaskTab::class.java)
                .delay(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    getView()?.switchTab(it.position)
                })
    }

    override fun clickPublishTask() {
        getView()?.toActivity(PublishTaskActivity::class.java)
    }

}
