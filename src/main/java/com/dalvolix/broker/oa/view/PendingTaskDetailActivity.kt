/*
 * Shows a single task's details under a toolbar with a back icon. The presenter fills in the
 * title, date, author and content through the four setters, each of which only writes the text
 * into its view. Taps on Complete and Delay are forwarded to the presenter's clickCompleteTask and
 * clickDelayTask, with no local handling.
 */
package com.dalvolix.broker.oa.view

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IPendingTaskDetailContract
import com.dalvolix.broker.oa.presenter.PendingTaskDetailPresenter
import kotlinx.android.synthetic.main.activity_pending_task_detail.*

class PendingTaskDetailActivity : BaseActivity<PendingTaskDetailPresenter>(), IPendingTaskDetailContract.IPendingTaskDetailView {

    override fun isNeedToolbar(): Boolean = true

    override fun getLayoutResId() = R.layout.activity_pending_task_detail

    // The toolbar is built from the primary colour, a white back icon and the task detail string
    // resource.
    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_task_detail), "", 0, "")

    override fun createPresenter(): PendingTaskDetailPresenter {
        return PendingTaskDetailPresenter(this)
    }

    override fun initView() {
        super.initView()

        // The view keeps no task state, so what completing or delaying does is decided entirely by
        // the presenter.
        llComplete.setMultipleClick {
            mPresenter.clickCompleteTask()
        }
        llDelay.setMultipleClick {
            mPresenter.clickDelayTask()
        }
    }

    override fun setTaskTitle(title: String) {
        tvTaskTitle.text = title
    }

    override fun setTaskDate(date: String) {
        tvTaskDate.text = date
    }

    override fun setTaskAuthor(author: String) {
        tvTaskAuthor.text = author
    }

    override fun setTaskContent(content: String) {
        tvTaskContent.text = content
    }
}
