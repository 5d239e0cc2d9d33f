/*
 * Acts as a View click function that shows a MessageTitleDialog and, on confirm, calls the detail
 * activity presenter's revocationApproval.
 */
package com.dalvolix.broker.oa.view

import android.view.View

import com.dalvolix.broker.estate.dialog.MessageTitleDialog

internal class WithdrawClickHandler(private val activity: ApprovalDetailActivity)
    : Function1<View, Unit> {

    override fun invoke(it: View) {
        MessageTitleDialog(activity)
                .setConfirmClick { activity.mPresenter.revocationApproval() }
                .show()
    }
}
