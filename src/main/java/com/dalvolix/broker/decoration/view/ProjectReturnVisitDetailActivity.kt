/*
 * Shows one return visit on a read-only screen titled 回访详情. The presenter fills in the project,
 * the customer's name and phone, the visitor's name, the visit content and the visit date. Nothing
 * on the page reacts to taps apart from the toolbar.
 */
package com.dalvolix.broker.decoration.view

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.decoration.contract.IProjectReturnVisitDetailContract
import com.dalvolix.broker.decoration.presenter.ProjectReturnVisitDetailPresenter
import kotlinx.android.synthetic.main.activity_project_return_visit_detail.*

/**
 * @description 回访详情
 */
class ProjectReturnVisitDetailActivity: BaseActivity<ProjectReturnVisitDetailPresenter>(),
        IProjectReturnVisitDetailContract.IProjectReturnVisitDetailView {

    override fun getLayoutResId() = R.layout.activity_project_return_visit_detail

    override fun isNeedToolbar() = true

    // This follows the same toolbar pattern as the other detail screens, with only the title
    // changed.
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarColor,
                R.mipmap.title_back_white,
                "",
                "回访详情",
                0,
                "")
    }

    override fun createPresenter() = ProjectReturnVisitDetailPresenter(this)

    override fun setProjectName(projectName: String) {
        tvProjectName.text = projectName
    }

    override fun setCustomerName(customerName: String) {
        tvCustomerName.text = customerName
    }

    // The phone number is only displayed here, and no tap handler is attached to it.
    override fun setCustomerPhoneNum(phoneNum: String) {
        tvCustomerTel.text = phoneNum
    }

    // This is the only setter that accepts null, and a null name leaves the TextView showing empty
    // text.
    override fun setReturnVisitPeople(peopleName: String?) {
        tvReturnVisitPeople.text = peopleName
    }

    // The content is set as one block of text, and its wrapping depends on the layout.
    override fun setReturnVisitContent(content: String) {
        tvReturnVisitContent.text = content
    }

    override fun setReturnVisitDate(date: String) {
        tvReturnVisitDate.text = date
    }
}
