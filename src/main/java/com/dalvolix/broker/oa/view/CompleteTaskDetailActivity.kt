/*
 * Displays a completed task's title, date, author and content, each set as plain text by
 * CompleteTaskDetailPresenter through the four setters. The activity has no toolbar action and
 * handles no user input. All data arrives from the presenter, which it creates in createPresenter.
 */
package com.dalvolix.broker.oa.view

import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.ICompleteTaskDetailContract
import com.dalvolix.broker.oa.presenter.CompleteTaskDetailPresenter

class CompleteTaskDetailActivity : BaseActivity<CompleteTaskDetailPresenter>(), ICompleteTaskDetailContract.ICompleteTaskDetailView {

    /**
     * The toolbar uses colorPrimary rather than the blue used on the clock-in screens, with 0 for
     * the right icon and empty right text, so the toolbar offers no right-hand action.
     */
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_task_detail),
                "",
                0,
                "")

    }

    override fun createPresenter(): CompleteTaskDetailPresenter {
        return CompleteTaskDetailPresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_complete_task_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }


    /**
     * Each setter finds its TextView by id on every call and overwrites its text. Calling a setter
     * again replaces the old value, and a missing id in the layout makes the assignment throw.
     */
    override fun setTaskTitle(title: String) {
        val tvTaskTitle = findViewById<TextView>(R.id.tvTaskTitle)
        tvTaskTitle.text = title

    }

    override fun setTaskDate(date: String) {
        val tvTaskDate = findViewById<TextView>(R.id.tvTaskDate)
        tvTaskDate.text = date

    }

    override fun setTaskAuthor(author: String) {
        val tvTaskAuthor = findViewById<TextView>(R.id.tvTaskAuthor)
        tvTaskAuthor.text = author

    }

    override fun setTaskContent(content: String) {
        val tvTaskContent = findViewById<TextView>(R.id.tvTaskContent)
        tvTaskContent.text = content
    }
}
