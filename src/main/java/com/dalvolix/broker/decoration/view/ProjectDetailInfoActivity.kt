/*
 * Shows the full project record as a read-only screen titled 项目信息. It has fifteen setters, and
 * each one writes a single string into its own text view. There are no click handlers and no
 * initView override, so the screen only shows what the presenter pushes into it. Which fields get
 * filled, and how their values are formatted, is decided entirely by the caller.
 */
package com.dalvolix.broker.decoration.view

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.decoration.contract.IProjectDetailInfoContract
import com.dalvolix.broker.decoration.presenter.ProjectDetailInfoPresenter
import kotlinx.android.synthetic.main.activity_project_detail_info.*

/**
 * @description 项目信息
 */
class ProjectDetailInfoActivity: BaseActivity<ProjectDetailInfoPresenter>(), IProjectDetailInfoContract.IProjectDetailInfoView {

    override fun getLayoutResId() = R.layout.activity_project_detail_info

    override fun isNeedToolbar() = true

    // This is the same toolbar layout as the project summary screen, with only the title changed.
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
                R.color.actionBarColor,
                R.mipmap.title_back_white,
                "",
                "项目信息",
                0,
                "")
    }

    // The presenter is given this view so that it can call the setters below.
    override fun createPresenter() = ProjectDetailInfoPresenter(this)

    // Every setter here takes a non-null String, so the caller has to turn missing values into
    // text before calling.
    override fun setProjectName(text: String) {
        tvProjectName.text = text
    }

    override fun setCustomerName(text: String) {
        tvCustomerName.text = text
    }

    override fun setSex(text: String) {
        tvSex.text = text
    }

    override fun setTel(text: String) {
        tvTel.text = text
    }

    override fun setAddress(text: String) {
        tvAddress.text = text
    }

    override fun setCustomerChannel(text: String) {
        tvCustomerChannel.text = text
    }

    override fun setDecorativeStyle(text: String) {
        tvDecorativeStyle.text = text
    }

    override fun setHouseStyle(text: String) {
        tvHouseStyle.text = text
    }

    override fun setDecorationTime(text: String) {
        tvDecorationTime.text = text
    }

    override fun setCustomerLevel(text: String) {
        tvCustomerLevel.text = text
    }

    override fun setBuilding(text: String) {
        tvBuilding.text = text
    }

    override fun setMeasureHouse(text: String) {
        tvMeasureHouse.text = text
    }

    // Area is passed in as ready-made text, so any unit or rounding comes from the caller.
    override fun setDecorationArea(text: String) {
        tvDecorationArea.text = text
    }

    override fun setEarnestMoneyTime(text: String) {
        tvEarnestMoneyTime.text = text
    }

    // The amount is shown exactly as given, and no currency formatting is done here.
    override fun setEarnestMoneyAmount(text: String) {
        tvEarnestMoneyAmount.text = text
    }
}
