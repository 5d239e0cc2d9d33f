/*
 * Pure navigation presenter: each click handler opens one activity with no extra data. It keeps no
 * state, and initData does nothing, so the handlers can be called in any order.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.dalvolix.broker.decoration.contract.IDecorationCustomerContract
import com.dalvolix.broker.decoration.view.AddProjectActivity
import com.dalvolix.broker.decoration.view.AddProjectFollowActivity
import com.dalvolix.broker.decoration.view.EngineeringManageListActivity
import com.dalvolix.broker.decoration.view.PatrolManageListActivity
import com.dalvolix.broker.decoration.view.ReturnVisitManageListActivity
import com.dalvolix.broker.decoration.view.SearchHighSeasProjectActivity
import com.dalvolix.broker.decoration.view.SearchProjectListActivity

class DecorationCustomerPresenter(view: IDecorationCustomerContract.IDecorationCustomerView) : BasePresenter<IDecorationCustomerContract.IDecorationCustomerView>(view), IDecorationCustomerContract.IDecorationCustomerPresenter {
    /**
     * Nothing is loaded here; the incoming data is ignored because every target screen is opened
     * without arguments.
     */
    override fun initData(data: Parcelable?) {

    }

    override fun clickProjectQuery() {
        view?.toActivity(SearchProjectListActivity::class.java)
    }

    override fun clickHighSeaProject() {
        view?.toActivity(SearchHighSeasProjectActivity::class.java)
    }

    override fun clickAddProject() {
        view?.toActivity(AddProjectActivity::class.java)
    }

    override fun clickAddProjectFollow() {
        view?.toActivity(AddProjectFollowActivity::class.java)
    }

    /**
     * This screen and the home presenter open the same activities for project, patrol and
     * return-visit management.
     */
    override fun clickProjectManage() {
        view?.toActivity(EngineeringManageListActivity::class.java)
    }

    override fun clickPatrolManage() {
        view?.toActivity(PatrolManageListActivity::class.java)
    }

    override fun clickReturnVisitManage() {
        view?.toActivity(ReturnVisitManageListActivity::class.java)
    }
}
