/*
 * Drives a web page screen from a DWeb start object. initData stores that object and, when sharing
 * is enabled, puts a share icon on the right of the toolbar. initData must run before any click
 * handler, because the handlers read the lateinit extra. The right button opens the share dialog
 * only when share info exists, while the circle option hands share info straight to the view. A
 * private helper publishes an article to the circle and gives loading and toast feedback.
 */
package com.dalvolix.broker.common.presenter

import android.os.Parcelable
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.R
import com.dalvolix.broker.common.contract.IWebContract
import com.dalvolix.broker.model.api.usecase.PublishCircleUseCase
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.PublishCircleParam

class WebPresenter(view: IWebContract.IWebView) :
    BasePresenter<IWebContract.IWebView>(view), IWebContract.IWebPresenter {

    /**
     * Created on the first publish and reused on later publishes.
     */
    private var publishCircleUseCase: PublishCircleUseCase? = null

    private lateinit var extra: DWeb

    override fun initData(data: Parcelable?) {
        // Throws if data is null or not a DWeb.
        extra = data as DWeb
        if (extra.isShowShare) {
            getView()?.setToolbarRightIcon(R.mipmap.ic_share_white)
        }
    }

    override fun clickRightBtn() {
        extra.shareInfo?.let { getView()?.showShareDialog(it) }
    }

    override fun clickShareToContactCircle() {
        extra.shareInfo
        getView()?.toPublishFriendsCircleUI(extra.shareInfo)
    }

    private fun executePublishCircle(title: String, picStr: String, articleId: String, articleUrl: String) {

        getView()?.showLoadingDialog()

        val paraParam = PublishCircleParam()
        paraParam.type = 2
        paraParam.articleTitle = title
        paraParam.ariticlePicture = picStr
        paraParam.articleId = articleId
        paraParam.articleUrl = articleUrl

        // Keeps an existing instance, so repeated publishes run through the same use case object.
        publishCircleUseCase = publishCircleUseCase ?: PublishCircleUseCase()
        publishCircleUseCase?.apply {
            setParam(paraParam)
            addUseCase(this)
            execute(object : NetRequestCallback<ObjEntity<Void>?>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    // Both callbacks close the loading dialog first. A failure shows the error
                    // bundle's message, and success shows a fixed Chinese success text.
                    getView()?.closeLoadingDialog()
                    getView()?.showToast(errBundle?.msg)
                }

                override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                    getView()?.closeLoadingDialog()
                    getView()?.showToast("分享成功")
                }
            })
        }
    }
}
