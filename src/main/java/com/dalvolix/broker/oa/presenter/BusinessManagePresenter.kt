/*
 * Drives the business-management hub. On each resume it asks the server for unread customer counts
 * per module and shows or hides the real-estate red dot. Tile clicks become navigation: only the
 * real-estate tile opens a screen, and every other tile shows the same not-open toast through
 * notOpen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetModuleUnReadCountUseCase
import com.dalvolix.broker.model.entity.BusinessManageUnReadCount
import com.dalvolix.broker.oa.contract.IBusinessManageContract
import com.dalvolix.broker.oa.view.RealEstateCustomerListActivity

/**
 * Business hub: only the real-estate entry has customer screens; the other entries say so.
 */
class BusinessManagePresenter(view: IBusinessManageContract.IBusinessManageView) : BasePresenter<IBusinessManageContract.IBusinessManageView>(view), IBusinessManageContract.IBusinessManagePresenter {

    override fun initData(data: Parcelable?) {
    }

    /**
     * The red dot shows while any module has unread customers.
     */
    override fun onResume() {
        val useCase = GetModuleUnReadCountUseCase()
        addUseCase(useCase)
        useCase.execute(object : NetRequestCallback<ArrEntity<BusinessManageUnReadCount>>() {
            override fun onRequestSuccess(entity: ArrEntity<BusinessManageUnReadCount>?) {
                // The dot shows if any module has a count above zero. For example, counts 0 and 3
                // show it. All zeros, an empty list or a null body hide it, because a null result
                // is not equal to true.
                view?.setRealEstateRedVisible(entity?.data?.any { it.num > 0 } == true)
            }

            // A failed request leaves the dot as it was.
            override fun onRequestFail(errBundle: ErrBundle?) {
            }
        })
    }

    override fun clickRealEstate() {
        view?.toActivity(RealEstateCustomerListActivity::class.java)
    }

    private fun notOpen() {
        view?.showToast("暂未开放")
    }

    override fun clickMall() = notOpen()

    override fun clickTravel() = notOpen()

    override fun clickCar() = notOpen()

    override fun clickFinancial() = notOpen()

    override fun clickInsurance() = notOpen()

    override fun clickDecoration() = notOpen()

    override fun clickSchool() = notOpen()
}
