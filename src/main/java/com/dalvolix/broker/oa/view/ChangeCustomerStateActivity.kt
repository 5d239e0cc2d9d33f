/*
 * Offers two choices for a customer's state, finishing or cancelling the business. Each card click
 * goes straight to the presenter, which decides what follows. The activity only builds the toolbar
 * and layout and attaches the two handlers.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.CardView

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IChangeCustomerStateContract
import com.dalvolix.broker.oa.presenter.ChangeCustomerStatePresenter

/**
 * The presenter receives this activity as its view through createPresenter.
 */
class ChangeCustomerStateActivity : BaseActivity<ChangeCustomerStatePresenter>(), IChangeCustomerStateContract.IChangeCustomerStateView{
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_change_state), "", 0, "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_change_customer_state
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): ChangeCustomerStatePresenter {
        return ChangeCustomerStatePresenter(this)
    }

    override fun initView() {
        super.initView()
        // Each card only forwards its click. What happens next is up to the presenter.
        findViewById<CardView>(R.id.cvFinishBusiness).setMultipleClick {
            mPresenter.clickFinishBusiness()
        }

        findViewById<CardView>(R.id.cvCancelBusiness).setMultipleClick {
            mPresenter.clickCancelBusiness()
        }
    }
}
