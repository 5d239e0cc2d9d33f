/*
 * Validates a star rating and comment text and submits them, with the customer id taken from the
 * object passed to initData, as a network request. initData must run before any submit, because
 * the lateinit extra is read when the request parameter is built. A loading dialog covers the
 * request and is closed in both the success and failure callbacks. Success closes the screen, and
 * failure shows the server's message.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.CommentSalesmanUseCase
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.model.param.CommentSalesmanParam
import com.dalvolix.broker.oa.contract.ICommentSalesmanContract

class CommentSalesmanPresenter(view: ICommentSalesmanContract.ICommentSalesmanView) :
        BasePresenter<ICommentSalesmanContract.ICommentSalesmanView>(view),
        ICommentSalesmanContract.ICommentSalesmanPresenter {

    private lateinit var commentSalesmanUseCase: CommentSalesmanUseCase
    private lateinit var extra: RealEstateCustomer

    override fun initData(data: Parcelable?) {
        // The hard cast throws if data is null or is not a RealEstateCustomer, so the screen must
        // always pass a customer.
        extra = data as RealEstateCustomer
    }

    override fun clickSubmit(rating: Float, content: String) {
        // toInt truncates toward zero, so a rating of 0.5 becomes 0 and is rejected as unrated,
        // while 3.7 is sent as 3.
        val starLevel = rating.toInt()
        if (starLevel == 0) {
            view?.showToast("请选择平分")
            return
        }
        // Only an empty string is rejected, so whitespace-only text passes.
        if (content.isEmpty()) {
            view?.showToast("请输入评价内容")
            return
        }
        executeCommentSalesman(starLevel, content)
    }

    private fun executeCommentSalesman(starLevel: Int, content: String) {
        view?.showLoadingDialog()
        val param = CommentSalesmanParam()
        param.customerId = extra.customerId
        param.score = starLevel
        param.comment = content
        // A fresh use case is built for every submit, and it is registered through addUseCase
        // before it runs.
        commentSalesmanUseCase = CommentSalesmanUseCase()
        commentSalesmanUseCase.setParam(param)
        addUseCase(commentSalesmanUseCase)
        commentSalesmanUseCase.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(data: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.finishActivity()
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }
        })
    }
}
