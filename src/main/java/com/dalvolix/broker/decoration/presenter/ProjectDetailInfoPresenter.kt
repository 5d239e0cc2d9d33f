/*
 * Fills the project info screen from a ProjectDetail passed in at creation, with no network
 * request.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.dalvolix.broker.decoration.contract.IProjectDetailInfoContract
import com.dalvolix.broker.model.entity.ProjectDetail

class ProjectDetailInfoPresenter(view: IProjectDetailInfoContract.IProjectDetailInfoView) : BasePresenter<IProjectDetailInfoContract.IProjectDetailInfoView>(view), IProjectDetailInfoContract.IProjectDetailInfoPresenter {

    private var dExtra: ProjectDetail? = null

    override fun initData(data: Parcelable?) {
        // Any other Parcelable, or null, leaves dExtra null, and the early return below then sets
        // no field.
        dExtra = data as? ProjectDetail
        val detail = dExtra ?: return
        view?.setProjectName(detail.name)
        view?.setCustomerName(detail.customerName)
        view?.setSex(detail.sexText)
        view?.setTel(detail.customerTel)
        view?.setAddress(detail.address)
        view?.setCustomerChannel(detail.customerFromText)
        view?.setDecorativeStyle(detail.decorateTypeText)
        view?.setHouseStyle(detail.houseType)
        view?.setDecorationTime(detail.decorateTime)
        view?.setCustomerLevel(detail.customerLevelText)
        view?.setBuilding(detail.buildingName)
        view?.setMeasureHouse(detail.measureTime)
        view?.setDecorationArea(detail.decorateArea)
        view?.setEarnestMoneyTime(detail.giveBookAmountTime)
        // bookAmount is the only value converted with toString before it reaches the view.
        view?.setEarnestMoneyAmount(detail.bookAmount.toString())
    }
}
