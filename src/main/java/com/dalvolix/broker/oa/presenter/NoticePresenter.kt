/*
 * Backs the notice list. loadNetData fetches the page at mCurrentPage from the base list
 * presenter, appends its items to noticeList and hands the list to the view, clearing it first on
 * a refresh. An ERefreshNotice on the RxBus makes the view begin a refresh. Tapping an item marks
 * it read locally and opens its detail screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.model.api.usecase.GetNoticeListUseCase
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.model.event.ERefreshNotice
import com.dalvolix.broker.model.extra.DNoticeDetailInfo
import com.dalvolix.broker.model.param.RequestPageParam
import com.dalvolix.broker.oa.contract.INoticeContract
import com.dalvolix.broker.oa.view.NoticeDetailActivity
import com.dalvolix.broker.oa.view.PublishNoticeActivity

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Notice list: pages through the announcements and opens one, or the publish screen.
 */
class NoticePresenter(view: INoticeContract.INoticeView) : BaseListPresenter<INoticeContract.INoticeView>(view), INoticeContract.INoticePresenter {
    /**
     * Created on the first load and reused, with a fresh page parameter set before each request.
     */
    private var getNoticeListUseCase: GetNoticeListUseCase? = null
    private val noticeList: MutableList<Notice> = ArrayList()
    /**
     * Holds the response's totalCount, which getTotalCount returns. It is 1 until the first
     * successful answer.
     */
    private var totalPage = 1

    override fun initData(data: Parcelable?) {
        // A published, edited or deleted notice reloads the list.
        addDispose(RxBus.get().toFlowable(ERefreshNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view?.beginRefresh() })
    }

    override fun loadNetData(isRefresh: Boolean) {
        val param = RequestPageParam()
        param.page = mCurrentPage
        getNoticeListUseCase = getNoticeListUseCase ?: GetNoticeListUseCase()
        getNoticeListUseCase!!.setParam(param)
        addUseCase(getNoticeListUseCase!!)
        getNoticeListUseCase!!.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<Notice>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.endLoadData()
                // Besides ending the load, the base presenter's failure hook runs and the server
                // message is shown.
                loadNetDataFailure()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<Notice>>?) {
                view?.endLoadData()
                entity?.data?.let {
                    totalPage = it.totalCount
                    // The list is cleared only after a successful answer, so a failed refresh
                    // keeps the old items, and a null body changes nothing.
                    if (isRefresh) clearDataList()
                    noticeList.addAll(it.items)
                    view?.setDataList(noticeList)
                }
            }
        })
    }

    override fun clearDataList() {
        noticeList.clear()
    }

    override fun getTotalCount(): Int = totalPage

    override fun clickNoticeItem(position: Int) {
        val notice = noticeList[position]
        // The read flag is set in memory only, so the mark clears at once without a request. The
        // next refresh replaces it with the server's value.
        notice.isRead = 1
        view?.setDataList(noticeList)
        view?.toActivity(NoticeDetailActivity::class.java, DNoticeDetailInfo(notice.announcementId))
    }

    override fun clickPublishNotice() {
        view?.toActivity(PublishNoticeActivity::class.java)
    }
}
