/*
 * Presenter for a material's detail screen. initData stores the DId extra and calls loadData,
 * which fetches the detail by that id and pushes each field into the view, with the two prices
 * formatted. clickDelete shows a confirmation dialog; confirming deletes by the same id, posts
 * ERefreshMaterialList on RxBus, then finishes the activity. initData must run first, because both
 * paths read dExtra with !!.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.melvovel.widget.AlertDialogFragment
import com.dalvolix.broker.decoration.contract.IMaterialDetailContract
import com.dalvolix.broker.model.api.usecase.DeleteMaterialDetailUseCase
import com.dalvolix.broker.model.api.usecase.GetMaterialDetailUseCase
import com.dalvolix.broker.model.entity.MaterialDetail
import com.dalvolix.broker.model.event.ERefreshMaterialList
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.utils.PicLoaderHelper

import java.text.DecimalFormat

class MaterialDetailPresenter(view: IMaterialDetailContract.IMaterialDetailView) : BasePresenter<IMaterialDetailContract.IMaterialDetailView>(view), IMaterialDetailContract.IMaterialDetailPresenter {
    /**部分API 使用Usecase的方式**/
    private lateinit var getMaterialDetailUseCase: GetMaterialDetailUseCase
    private lateinit var deleteMaterialDetailUseCase: DeleteMaterialDetailUseCase

    /**
     * Set only in initData; loadData and the delete confirmation dereference it with !!, so
     * calling them earlier throws.
     */
    private var dExtra: DId? = null

    override fun initData(data: Parcelable?) {
        // A null value or a non-DId Parcelable makes this cast throw before any request starts.
        dExtra = data as DId
        loadData()
    }

    override fun loadData() {
        super.loadData()

        val id: String = dExtra!!.id

        executeGetMaterialDetail(id)
    }

    private fun executeGetMaterialDetail(id: String) {
        val param = IdParam(id)
        // Each load builds a fresh use case and hands it to addUseCase; the field keeps only the
        // latest one.
        getMaterialDetailUseCase = GetMaterialDetailUseCase()
        getMaterialDetailUseCase.setParam(param)
        addUseCase(getMaterialDetailUseCase)
        getMaterialDetailUseCase.execute(object : NetRequestCallback<ObjEntity<MaterialDetail>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<MaterialDetail>?) {
                view?.setLoadDataSuccess(true)
                // If the entity or its data is null, the success flag is still set but no field is
                // filled.
                entity?.data?.let {
                    PicLoaderHelper.loadPic(view?.bindContext, it.logo, view?.getCoverImageView())
                    view?.setSupplier(it.supplierName)
                    view?.setMaterialType(it.className)
                    view?.setName(it.name)
                    view?.setBrand(it.brand)
                    view?.setModel(it.version)
                    view?.setSpec(it.spec)
                    view?.setRemark(it.remark)
                    view?.setBudget(getFormatNum(it.budgetPrice))
                    view?.setBudgetUnit(it.unitName)
                    view?.setSupplyPrice(getFormatNum(it.providePrice))
                }
            }
        })
    }

    /**
     * Uses the default locale's number format, capped at two fraction digits; for example, 3.14159
     * becomes "3.14". A null or non-number value makes format throw IllegalArgumentException.
     */
    private fun getFormatNum(obj: Any?): String {
        val df = DecimalFormat.getInstance()
        df.maximumFractionDigits = 2
        return df.format(obj)
    }

    override fun clickDelete() {
        // The dialog is shown only while a view is attached.
        if (null != view) {
            view?.showTwoBtnAlertDialog("", "确定删除吗？", "取消", "确定", object : AlertDialogFragment.OnSimpleDialogClickListener {
                override fun onPositiveButtonClickListener() {
                    executeDeleteMaterial(dExtra!!.id)
                }
            })
        }
    }

    private fun executeDeleteMaterial(id: String) {
        // The loading dialog opened here is closed on both the failure path and the success path.
        view?.showLoadingDialog()
        val param = IdParam(id)
        deleteMaterialDetailUseCase = DeleteMaterialDetailUseCase()
        deleteMaterialDetailUseCase.setParam(param)
        addUseCase(deleteMaterialDetailUseCase)
        deleteMaterialDetailUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.showToast(entity?.msg)

                // The refresh event is posted before the activity closes.
                RxBus.get().post(ERefreshMaterialList())
                view?.finishActivity()
            }
        })
    }
}
