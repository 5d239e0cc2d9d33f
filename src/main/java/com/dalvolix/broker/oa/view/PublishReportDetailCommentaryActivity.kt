/*
 * Screen for writing a comment on a report or task detail, with a single text field and a send
 * button on the toolbar. The toolbar's right button passes the field's text to
 * PublishReportCommentPresenter through clickSend.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.view.View

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.oa.contract.IPublishReportCommentContract
import com.dalvolix.broker.oa.presenter.PublishReportCommentPresenter

import kotlinx.android.synthetic.main.activity_publish_ommcentary.*

/**
 * 发布报告及任务详情评论
 */
class PublishReportDetailCommentaryActivity : BaseActivity<PublishReportCommentPresenter>(), IPublishReportCommentContract.IPublishTaskView {

    override fun getLayoutResId() = R.layout.activity_publish_ommcentary

    override fun isNeedToolbar(): Boolean = true

    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", mContext.getText(R.string.text_publish_omcmentary), 0, mContext.getText(R.string.text_send))

    override fun createPresenter(): PublishReportCommentPresenter = PublishReportCommentPresenter(this)

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
    }

    override fun onToolbarRightClick(v: View?) {
        super.onToolbarRightClick(v)
        // The base handler runs first; then the current text is passed as a plain string,
        // including when it is empty.
        mPresenter.clickSend(etContent.text.toString())
    }
}
