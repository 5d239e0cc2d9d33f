/*
 * Shows the details of one submitted task under a toolbar: its title, date, author and content,
 * each in its own text view. SubmittedTaskDetailPresenter supplies the values by calling the four
 * setters. Each setter looks up its view and replaces that view's text.
 */
package com.dalvolix.broker.oa.view

import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.ISubmittedTaskDetailContract
import com.dalvolix.broker.oa.presenter.SubmittedTaskDetailPresenter

/**
 * 已提交任务详情页面
 */
class SubmittedTaskDetailActivity : BaseActivity<SubmittedTaskDetailPresenter>(), ISubmittedTaskDetailContract.ISubmittedTaskDetailView {
    override fun getLayoutResId(): Int {
        return R.layout.activity_submitted_task_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_task_detail), "", 0, "")
    }

    override fun createPresenter(): SubmittedTaskDetailPresenter {
        return SubmittedTaskDetailPresenter(this)
    }

    /**
     * The view is looked up again on every call rather than cached, so the setters can be called
     * in any order once the layout is in place.
     */
    override fun setTaskTitle(title: String) {
        findViewById<TextView>(R.id.tvTaskTitle).text = title
    }

    override fun setTaskDate(date: String) {
        findViewById<TextView>(R.id.tvTaskDate).text = date
    }

    override fun setTaskAuthor(author: String) {
        findViewById<TextView>(R.id.tvTaskAuthor).text = author
    }

    override fun setTaskContent(content: String) {
        findViewById<TextView>(R.id.tvTaskContent).text = content
    }
}
