/*
 * Shows one material's details and offers a delete action. The presenter fills the read-only
 * fields through the text setters, loads the cover picture into the view from getCoverImageView,
 * and handles the tvDelete tap. The activity keeps no state and never formats the values it
 * receives.
 */
package com.dalvolix.broker.decoration.view

import android.widget.ImageView
import android.widget.TextView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IMaterialDetailContract
import com.dalvolix.broker.decoration.presenter.MaterialDetailPresenter

class MaterialDetailActivity : BaseActivity<MaterialDetailPresenter>(), IMaterialDetailContract.IMaterialDetailView {
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(
            R.color.actionBarColor,
            R.mipmap.title_back_white,
            "",
            "材料详情",
            0,
            ""
        )
    }

    override fun createPresenter(): MaterialDetailPresenter {
        return MaterialDetailPresenter(this)
    }

    override fun initView() {
        super.initView()
        // On delete this activity does nothing itself; it only notifies the presenter.
        findViewById<TextView>(R.id.tvDelete).setMultipleClick {
            mPresenter.clickDelete()
        }
    }

    /**
     * Hands the ImageView to the presenter instead of taking an image address, so image loading
     * stays outside the view. The result is null if the layout has no ivCover.
     */
    override fun getCoverImageView(): ImageView? {
        return findViewById(R.id.ivCover)
    }

    override fun setSupplier(text: String) {
        findViewById<TextView>(R.id.tvSupplier).text = text
    }

    override fun setMaterialType(text: String) {
        findViewById<TextView>(R.id.tvMaterialType).text = text
    }

    override fun setName(text: String) {
        findViewById<TextView>(R.id.tvName).text = text
    }

    override fun setBrand(text: String) {
        findViewById<TextView>(R.id.tvBrand).text = text
    }

    override fun setModel(text: String) {
        findViewById<TextView>(R.id.tvModel).text = text
    }

    override fun setSpec(text: String) {
        findViewById<TextView>(R.id.tvSpec).text = text
    }

    override fun setRemark(text: String) {
        findViewById<TextView>(R.id.tvRemark).text = text
    }

    /**
     * Budget and its unit go to separate TextViews, so the presenter sends the amount and the unit
     * text in two calls.
     */
    override fun setBudget(text: String) {
        findViewById<TextView>(R.id.tvBudget).text = text
    }

    override fun setBudgetUnit(text: String) {
        findViewById<TextView>(R.id.tvBudgetUnit).text = text
    }

    override fun setSupplyPrice(text: String) {
        findViewById<TextView>(R.id.tvSupplyPrice).text = text
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
}
