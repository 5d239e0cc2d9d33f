/*
 * Shows the summary page for one project under a toolbar titled 项目详情. The presenter fills in the
 * project name, customer name, sex, phone and address through the setters. Taps on the phone
 * number and on four navigation rows are passed back to the presenter. The avatar view is handed
 * out whole, so the image is loaded into it from outside this class.
 */
package com.dalvolix.broker.decoration.view

import android.widget.ImageView
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IProjectDetailContract
import com.dalvolix.broker.decoration.presenter.ProjectDetailPresenter
import kotlinx.android.synthetic.main.activity_project_detail.*

/**
 * @description 项目详情
 */
class ProjectDetailActivity: BaseActivity<ProjectDetailPresenter>(), IProjectDetailContract.IProjectDetailView {
    override fun getLayoutResId() = R.layout.activity_project_detail

    override fun isNeedToolbar() = true

    // The toolbar is built from the action-bar color, the white back icon and the screen title,
    // and the other arguments are left empty or zero.
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarColor,
                R.mipmap.title_back_white,
                "",
                "项目详情",
                0,
                "")
    }

    override fun createPresenter() = ProjectDetailPresenter(this)

    override fun initView() {
        super.initView()
        // Each tap only notifies the presenter, and this view keeps no project data of its own to
        // act on.
        tvTel.setMultipleClick { mPresenter.clickTelCall() }
        tvProjectDetail.setMultipleClick { mPresenter.clickEngineeringDetail() }
        tvConstructionSitePatrol.setMultipleClick { mPresenter.clickConstructionSitePatrol() }
        tvReturnVisitComplaint.setMultipleClick { mPresenter.clickReturnVisitComplaint() }
        tvMoreInfo.setMultipleClick { mPresenter.clickMoreProjectInfo() }
    }

    override fun setProjectName(name: String) {
        tvProjectName.text = name
    }

    override fun setCustomerName(name: String) {
        tvCustomerName.text = name
    }

    // This returns the avatar view itself instead of taking an image through a setter, so the
    // caller loads the picture straight into it.
    override fun getCustomerImageView(): ImageView = rivAvatar

    override fun setCustomerSex(sex: String) {
        tvSex.text = sex
    }

    override fun setCustomerTel(tel: String) {
        // The number shown here sits in the same text view that reacts to taps in initView.
        tvTel.text = tel
    }

    override fun setAddress(address: String) {
        tvAddress.text = address
    }
}
