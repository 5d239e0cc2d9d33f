/*
 * Shows the details of one follow-up record fetched from the network. initData stores the record
 * passed to the screen, and loadNetData later uses its followId to run
 * GetCustomerFollowDetailUseCase, so initData must come first or nothing is requested. The success
 * callback pushes the detail fields to the view and splits the picture string into imgUrlList. The
 * view shows that list, and clickPicItem reads it by position to open one image in
 * ImgListBrowseActivity.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.model.api.usecase.GetCustomerFollowDetailUseCase
import com.dalvolix.broker.model.entity.CustomerFollowDetail
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.model.param.FollowIdParam
import com.dalvolix.broker.oa.contract.ICustomerFollowDetailContract
import com.dalvolix.broker.utils.PicLoaderHelper

class CustomerFollowDetailPresenter(view: ICustomerFollowDetailContract.ICustomerFollowDetailView) : BaseListPresenter<ICustomerFollowDetailContract.ICustomerFollowDetailView>(view), ICustomerFollowDetailContract.ICustomerFollowDetailPresenter {

    private var extra: RealEstateCustomerFollowRecord?=null
    private val imgUrlList= arrayListOf<String>()
    override fun initData(data: Parcelable?) {
       // The cast throws if data is null or is not a RealEstateCustomerFollowRecord.
       extra= data as RealEstateCustomerFollowRecord
    }

    override fun loadNetData(isRefresh: Boolean) {
        // With no stored record the call does nothing, and the view gets neither a success nor an
        // error.
        extra?.let { executeGetFollowDetail(it.followId) }
    }

    override fun clickPicItem(position: Int) {
        // position must be a valid index into imgUrlList, and the browser receives only that one
        // URL.
        view?.toActivity(ImgListBrowseActivity::class.java,DImgList(listOf<String>(imgUrlList[position])))
    }

    override fun clearDataList() {
    }

    override fun getTotalCount(): Int {
        return 1
    }

    private lateinit var getFollowDetailUseCase: GetCustomerFollowDetailUseCase
    private fun executeGetFollowDetail(id: String) {
        val param = FollowIdParam(id)
        // A new use case is built for each load and registered through addUseCase.
        getFollowDetailUseCase = GetCustomerFollowDetailUseCase()
        getFollowDetailUseCase.setParam(param)
        addUseCase(getFollowDetailUseCase)
        getFollowDetailUseCase.execute(object : NetRequestCallback<ObjEntity<CustomerFollowDetail>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<CustomerFollowDetail>?) {
                // Success is reported before the null checks, so a null entity or null data leaves
                // every field unset.
                view?.setLoadDataSuccess(true)
                if (entity != null) {
                    entity.data?.apply {
                        PicLoaderHelper.loadPic(view?.bindContext,createUserHeadIcon,view?.getAvatar())
                        view?.setNameRecord(createUserName+"的记录")
                        view?.setDate(createDate)
                        view?.setFollowTime(followTime)
                        view?.setFollowType(followType)
                        view?.setFollowContent(contents)
                        // picture holds comma-separated image URLs
                        if (picture.isNotEmpty()){
                            // Only a non-empty picture replaces the list; an empty one keeps the
                            // previous URLs and skips setDataList.
                            imgUrlList.clear()
                            picture.split(",").forEach {
                                // Empty pieces are dropped, so "a,,b," yields [a, b].
                                if (it.isNotEmpty()){
                                    imgUrlList.add(it)
                                }
                            }
                            view?.setDataList(imgUrlList)
                        }
                    }
                }
            }
        })
    }

}
