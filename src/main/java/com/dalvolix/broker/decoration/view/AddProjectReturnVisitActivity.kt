/*
 * Shows a form for adding a return visit to a project. The setters from the view contract only
 * copy the strings they are given into their text views, and each call replaces what was there
 * before. The only input read back is the content field: the save button passes its current text
 * to the presenter's clickSave.
 */
package com.dalvolix.broker.decoration.view

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IAddProjectReturnVisitContract
import com.dalvolix.broker.decoration.presenter.AddProjectReturnVisitPresenter
import kotlinx.android.synthetic.main.activity_add_project_return_visit.*

class AddProjectReturnVisitActivity : BaseActivity<AddProjectReturnVisitPresenter>(), IAddProjectReturnVisitContract.IAddProjectReturnVisitView {
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_project_return_visit
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "添加回访", 0, "")
    }

    override fun createPresenter(): AddProjectReturnVisitPresenter {
        return AddProjectReturnVisitPresenter(this)
    }

    override fun initView() {
        super.initView()
        // The text is read when the button is tapped, so clickSave gets whatever the field holds
        // at that moment, including an empty string; no check is made here.
        tvSave.setMultipleClick { mPresenter.clickSave(etReturnVisitContent.text.toString()) }
    }

    override fun setProjectName(projectName: String) {
        tvProjectName.text = projectName
    }

    override fun setCustomerName(customerName: String) {
        tvCustomerName.text = customerName
    }

    override fun setCustomerPhoneNum(phoneNum: String) {
        tvCustomerTel.text = phoneNum
    }

    // This is the only setter that takes a nullable value; a null peopleName clears the view,
    // because a TextView shows null text as empty.
    override fun setReturnVisitPeople(peopleName: String?) {
        tvReturnVisitPeople.text = peopleName
    }

    override fun setReturnVisitDate(date: String) {
        tvReturnVisitDate.text = date
    }
}
