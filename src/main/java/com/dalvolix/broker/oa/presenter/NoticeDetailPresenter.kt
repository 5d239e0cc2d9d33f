/*
 * Shows one notice and lets its author edit or delete it. initData reads the notice id from a
 * DNoticeDetailInfo and loads the detail. It also reloads whenever an ERefreshNotice is posted on
 * RxBus. The loaded NoticeDetail is cached so the edit action can pass it to the publish screen.
 * Deleting posts ERefreshNotice before closing the page, so subscribed screens refresh. Both use
 * cases are created on first use and reused, with a new parameter set on each call.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.model.api.usecase.DeleteNoticeUseCase
import com.dalvolix.broker.model.api.usecase.GetNoticeDetailUseCase
import com.dalvolix.broker.model.entity.NoticeDetail
import com.dalvolix.broker.model.event.ERefreshNotice
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.model.extra.DNoticeDetailInfo
import com.dalvolix.broker.model.param.AnnouncementIdParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.oa.contract.INoticeDetailContract
import com.dalvolix.broker.oa.view.PublishNoticeActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 公告详情页面Presenter实现类
 */
class NoticeDetailPresenter(view: INoticeDetailContract.INoticeDetailView)
    : BasePresenter<INoticeDetailContract.INoticeDetailView>(view),
        INoticeDetailContract.INoticeDetailPresenter {

    /**
     * 获取公告详情用例
     */
    private var getNoticeDetailUseCase: GetNoticeDetailUseCase? = null

    /**
     * 删除公告用例
     */
    private var deleteNoticeUseCase: DeleteNoticeUseCase? = null

    private var dNoticeDetailInfo: DNoticeDetailInfo? = null

    private var noticeDetail: NoticeDetail? = null

    override fun initData(data: Parcelable?) {
        // data must be a DNoticeDetailInfo. Any other value, null included, makes this cast throw.
        dNoticeDetailInfo = data as DNoticeDetailInfo
        // Events are delivered on the main thread because the handler updates the view. The
        // subscription is handed to addDispose.
        addDispose(RxBus.get().toFlowable(ERefreshNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ERefreshNotice> {
                    override fun accept(notice: ERefreshNotice?) {
                        loadData()
                    }
                }))
        loadData()
    }

    override fun loadData() {
        super.loadData()
        dNoticeDetailInfo?.also {
            // A null noticeId is sent as an empty string.
            executeGetNoticeDetail(it.noticeId ?: "")
        }
    }

    /**
     * 执行获取公告详情操作
     */
    private fun executeGetNoticeDetail(id: String) {
        val param = IdParam(id)

        // The same use case instance is reused on reloads, but addUseCase is called again each
        // time.
        getNoticeDetailUseCase = getNoticeDetailUseCase ?: GetNoticeDetailUseCase()
        getNoticeDetailUseCase!!.setParam(param)
        addUseCase(getNoticeDetailUseCase!!)
        getNoticeDetailUseCase?.execute(object : NetRequestCallback<ObjEntity<NoticeDetail>>() {
            override fun onRequestSuccess(entity: ObjEntity<NoticeDetail>?) {
                view?.setLoadDataSuccess(true)
                entity?.data?.also { data ->
                    noticeDetail = data
                    view?.setNoticeTitle(data.title)
                    view?.setNoticeDate(data.createDate)
                    view?.setNoticeAuthor(data.userName)
                    view?.setNoticeContent(data.content)
                    view?.setRecyclerData(data.annex)
                    // The edit action shows only when isOneself is exactly 1.
                    view?.setEditVisible(data.isOneself == 1)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * 执行删除公告操作
     */
    fun executeDeleteNotice() {
        view?.showLoadingDialog()
        // Takes the id given to initData, not the one in the loaded detail.
        val param = AnnouncementIdParam(dNoticeDetailInfo?.noticeId)
        deleteNoticeUseCase = deleteNoticeUseCase ?: DeleteNoticeUseCase()
        deleteNoticeUseCase!!.setParam(param)
        addUseCase(deleteNoticeUseCase!!)
        deleteNoticeUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Posted before the page finishes so other subscribers reload their notice data.
                RxBus.get().post(ERefreshNotice())
                view.finishActivity()
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }
        })
    }

    override fun clickPicItem(picPath: String) {
        // Wraps the one picture path in a single-item list for the browser.
        view?.toActivity(ImgListBrowseActivity::class.java, DImgList(listOf(picPath)))
    }

    override fun clickAgainEdit() {
        // noticeDetail stays null until a detail load succeeds.
        view?.toActivity(PublishNoticeActivity::class.java, noticeDetail)
    }
}
