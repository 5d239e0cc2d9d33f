/*
 * Shows a hub of eight business categories and passes every row click to the presenter, which
 * decides what each click leads to. The activity keeps no state of its own: it sets up the toolbar
 * and layout, attaches click handlers, and relays lifecycle. The presenter sends back one view
 * update, the red marker on the real-estate row. The presenter's onResume runs each time the
 * screen returns to the foreground, which gives it a point to recompute that marker.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import android.widget.LinearLayout

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IBusinessManageContract
import com.dalvolix.broker.oa.presenter.BusinessManagePresenter

/**
 * Implements the view side of IBusinessManageContract, so the presenter can call
 * setRealEstateRedVisible on this activity.
 */
class BusinessManageActivity : BaseActivity<BusinessManagePresenter>(), IBusinessManageContract.IBusinessManageView{
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_oa_business_manage), "", 0, "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_business_manage
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    /**
     * The presenter gets this activity as its view, which is how it calls back into
     * setRealEstateRedVisible.
     */
    override fun createPresenter(): BusinessManagePresenter {
        return BusinessManagePresenter(this)
    }

    override fun initView() {
        // Base setup runs first, then each category row is found in the inflated layout and gets a
        // handler that only forwards to its matching presenter method.
        super.initView()
        //房产
        findViewById<LinearLayout>(R.id.llRealEstate).setMultipleClick {
            mPresenter.clickRealEstate()
        }
        //家装
        findViewById<LinearLayout>(R.id.llDecoration).setMultipleClick {
            mPresenter.clickDecoration()
        }
        //汽车
        findViewById<LinearLayout>(R.id.llCar).setMultipleClick {
            mPresenter.clickCar()
        }
        //金融
        findViewById<LinearLayout>(R.id.llFinancial).setMultipleClick {
            mPresenter.clickFinancial()
        }
        //保险
        findViewById<LinearLayout>(R.id.llInsurance).setMultipleClick {
            mPresenter.clickInsurance()
        }
        //旅游
        findViewById<LinearLayout>(R.id.llTravel).setMultipleClick {
            mPresenter.clickTravel()
        }
        //教育
        findViewById<LinearLayout>(R.id.llSchool).setMultipleClick {
            mPresenter.clickSchool()
        }
        //商城
        findViewById<LinearLayout>(R.id.llMall).setMultipleClick {
            mPresenter.clickMall()
        }
    }

    /**
     * Called by the presenter to toggle the real-estate row's red marker.
     */
    override fun setRealEstateRedVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so hiding it does not
        // shift the rest of the row.
        findViewById<View>(R.id.realEstateRed).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base resume logic on every return to this screen, not just the first
        // launch.
        mPresenter.onResume()
    }
}
