/*
 * Loads and shows the detail of one construction-site patrol, identified by the id in the extra
 * given to initData. The request starts as soon as initData runs. loadData can repeat it with the
 * same id. A success fills each view field from the response and builds the picture list from a
 * comma-separated string. Tapping a picture opens it alone in the image browser.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.decoration.contract.IConstructionSitePatrolDetailContract
import com.dalvolix.broker.model.api.usecase.GetBuildingPatrolDetailUseCase
import com.dalvolix.broker.model.entity.BuildingPatrolDetail
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.model.param.IdParam

class ConstructionSitePatrolDetailPresenter(view: IConstructionSitePatrolDetailContract.IConstructionSitePatrolDetailView):BasePresenter<IConstructionSitePatrolDetailContract.IConstructionSitePatrolDetailView>(view),IConstructionSitePatrolDetailContract.IConstructionSitePatrolDetailPresenter {

    override fun clickPicItem(picUrl: String) {
        view?.let {
            // The browser receives a one-element list, so only the tapped picture is shown, not
            // the whole set.
            it.toActivity(ImgListBrowseActivity::class.java, DImgList(mutableListOf(picUrl)))
        }
    }

    private var dExtra:DId? = null

    override fun initData(data: Parcelable?) {
        // A safe cast, so any extra that is not a DId leaves this null and the request goes out
        // with a null id.
        dExtra = data as? DId
        loadData()
    }

    override fun loadData() {
        // Reuses the id kept from initData, so a reload fetches the same patrol.
        executeGetBuildingPatrolDetail(dExtra?.id)
    }

    private lateinit var getBuildingPatrolDetailUseCase: GetBuildingPatrolDetailUseCase

    private fun executeGetBuildingPatrolDetail(projectId:String?){
        //请求参数
        val param = IdParam(projectId)

        getBuildingPatrolDetailUseCase = GetBuildingPatrolDetailUseCase()
        getBuildingPatrolDetailUseCase.setParam(param)
        addUseCase(getBuildingPatrolDetailUseCase)
        getBuildingPatrolDetailUseCase.execute(object : NetRequestCallback<ObjEntity<BuildingPatrolDetail>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                // Only the error state and the message are set; fields filled by an earlier
                // success stay as they were.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<BuildingPatrolDetail>?) {
                // Success is flagged before the payload is checked, so a response with no data
                // still ends the loading state but fills no fields.
                view?.setLoadDataSuccess(true)
                entity?.data?.let {
                    view?.setProjectName(it.projectName)
                    view?.setCustomerName(it.customerName)
                    view?.setPhoneNum(it.customerTel)
                    view?.setConstructionStage(it.projectStatus)
                    view?.setInspectingOfficer(it.lookUser)
                    view?.setInspectingDate(it.lookTime)
                    view?.setProcessSituation(it.progressText)
                    view?.setTeamLeaderSituation(it.jobUserIsHereText)
                    view?.setInspectingSituation(it.lookInfo)
                    view?.setOwnerFeedback(it.ownerFeedback)
                    view?.setRectificationSituation(it.modifyInfo)
                    view?.setDowntime(it.stopTime)
                    view?.setRecoveryTime(it.recoveryTime)
                    view?.setShutdownCause(it.stopReason)
                    // A null lookPicture gives an empty list, and setPicList is still called with
                    // it.
                    val picList = mutableListOf<String>()
                    // comma-separated picture urls, empty entries skipped
                    for (pic in it.lookPicture?.split(",")
                                ?: arrayListOf()){
                        // Splitting "a.jpg,,b.jpg," yields four parts, and this check keeps only
                        // "a.jpg" and "b.jpg".
                        if(pic.isNotEmpty()){
                            picList.add(pic)
                        }
                    }
                    view?.setPicList(picList)
                }
            }
        })
    }
}
