/*
 * Collects a free-text delay reason and passes it to the presenter when the toolbar's right-hand
 * action is clicked; the activity keeps no state of its own.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.view.View
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.IDelayTaskReasonContract
import com.dalvolix.broker.oa.presenter.DelayTaskReasonPresenter

class DelayTaskReasonActivity : BaseActivity<DelayTaskReasonPresenter>(), IDelayTaskReasonContract.IDelayTaskReasonView {

    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary,
            R.mipmap.ic_back_white,
            mContext.getText(R.string.text_delay),
            "",
            0,
            mContext.getText(R.string.text_ensure))

    override fun createPresenter() = DelayTaskReasonPresenter(this)

    override fun getLayoutResId() = R.layout.activity_delay_task_reason

    override fun isNeedToolbar() = true

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // The edit text is read at click time and its text, possibly empty, is passed unchecked,
        // so any rule about a blank reason belongs to the presenter.
        mPresenter.clickEnsure(findViewById<AppCompatEditText>(R.id.etDelayReason).text.toString())
    }
}
