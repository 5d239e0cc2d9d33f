/*
 * Checks the delay reason typed by the user. A non-empty reason is posted as an
 * `ESubmitDelayReason` event on `RxBus` and the screen is closed. An empty one shows a hint toast
 * and leaves the screen open.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.dalvolix.broker.R
import com.dalvolix.broker.model.event.ESubmitDelayReason
import com.dalvolix.broker.oa.contract.IDelayTaskReasonContract.IDelayTaskReasonPresenter
import com.dalvolix.broker.oa.contract.IDelayTaskReasonContract.IDelayTaskReasonView

class DelayTaskReasonPresenter(view: IDelayTaskReasonView) : BasePresenter<IDelayTaskReasonView>(view), IDelayTaskReasonPresenter {

    override fun clickEnsure(delayReason: String) {
        // Does nothing at all when the view is detached.
        if (checkViewIsNotNull()) {
            // Only a zero-length string is rejected; a reason made only of spaces passes.
            if (delayReason.isEmpty()) {
                view.showToast(view.bindContext.getString(R.string.hint_please_input_delay_reason))
                return
            }
            RxBus.get().post(ESubmitDelayReason(delayReason))
            view.finishActivity()
        }
    }

    override fun initData(data: Parcelable?) {

    }
}
