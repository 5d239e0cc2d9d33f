/*
 * Loads a paged list of circle posts, taking either the user's own list or another user's list
 * depending on the `f_UserID` carried in the `DCircle` passed to `initData`. Pages build up in
 * `contactCircleList`, and that list object is what the view receives through `setDataList`. Like,
 * delete and reply requests change those list items in place, then push the list or one row back
 * to the view. `initData` must run before `loadNetData`; until it does, loading only ends the
 * view's loading state. Changes made on the detail screen come back as RxBus events and are
 * applied to `currentClickCircleItem`, which is set whenever a detail screen is opened.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.entity.PageObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.model.api.usecase.DeleteCircleUseCase
import com.dalvolix.broker.model.api.usecase.GetCircleListUseCase
import com.dalvolix.broker.model.api.usecase.GetOtherCircleListUseCase
import com.dalvolix.broker.model.api.usecase.LikeCircleUseCase
import com.dalvolix.broker.model.api.usecase.ReplyCircleUseCase
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.entity.IdResult
import com.dalvolix.broker.model.entity.LikeCircleResult
import com.dalvolix.broker.model.entity.Review
import com.dalvolix.broker.model.event.ERefreshCircleList
import com.dalvolix.broker.model.event.ERefreshCircleReview
import com.dalvolix.broker.model.extra.DCircle
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.extra.DShareInfo
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.CircleIdParam
import com.dalvolix.broker.model.param.CircleListParam
import com.dalvolix.broker.model.param.OtherCircleListParam
import com.dalvolix.broker.model.param.ReplyCircleParam
import com.dalvolix.broker.oa.contract.IContactCircleListContract
import com.dalvolix.broker.oa.view.ContactCircleDetailActivity
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers

class ContactCircleListPresenter(view: IContactCircleListContract.IContactCircleListView) :
        BaseListPresenter<IContactCircleListContract.IContactCircleListView>(view),
        IContactCircleListContract.IContactCircleListPresenter {

    private var getCircleListUseCase: GetCircleListUseCase? = null
    private var getOtherCircleListUseCase: GetOtherCircleListUseCase? = null
    /**
     * Holds `totalCount` from the latest page response and is what `getTotalCount` returns; it
     * stays 1 until a response arrives.
     */
    private var totalPage: Int = 1
    /**
     * Set only in `initData`; while it is null, `loadNetData` requests nothing.
     */
    private var dCircle: DCircle? = null
    private var likeCircleUseCase: LikeCircleUseCase? = null
    /**
     * The circle most recently opened in the detail screen; `ERefreshCircleReview` events are
     * applied to this object.
     */
    private var currentClickCircleItem: ContactCircle? = null
    private var replyCircleUseCase: ReplyCircleUseCase? = null
    /**
     * Accumulated pages: a refresh clears it inside the success callback, and a load-more appends
     * to it.
     */
    private val contactCircleList: MutableList<ContactCircle> = mutableListOf()
    private var deleteCircleUseCase: DeleteCircleUseCase? = null

    override fun loadNetData(isRefresh: Boolean) {
        if (dCircle == null) {
            view?.endLoadData()
            return
        }
        val userId = dCircle!!.f_UserID
        // A null or empty user id, e.g. "", loads the own list; any other value loads that user's
        // list.
        if (userId.isNullOrEmpty()) {
            executeGetCircleList(isRefresh)
        } else {
            executeGetOtherCircleList(userId, isRefresh)
        }
    }

    private fun executeGetCircleList(isRefresh: Boolean) {
        val param = CircleListParam()
        param.page = mCurrentPage

        // Created once and reused; `setParam` runs before every `execute`, so each call sends the
        // current page.
        if (getCircleListUseCase == null) {
            getCircleListUseCase = GetCircleListUseCase()
        }
        getCircleListUseCase!!.setParam(param)
        addUseCase(getCircleListUseCase!!)
        getCircleListUseCase?.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<ContactCircle>>>() {
            // This failure path calls `setLoadDataErr`, while the other-user path ends loading and
            // shows the error view only on refresh.
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                view?.setLoadDataErr(isRefresh)
                loadNetDataFailure()
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ContactCircle>>?) {
                view?.endLoadData()
                // When `data` is null, loading has already ended and the list and `totalPage` stay
                // unchanged.
                val pageList = entity?.data ?: return
                val itemList = pageList.items
                totalPage = pageList.totalCount
                // Clearing here, after the response, keeps the old items in the list while the
                // request runs; a load-more skips it and appends.
                if (isRefresh) {
                    clearDataList()
                }
                contactCircleList.addAll(itemList)
                // After a refresh that returns no items, only a toast is shown and `setDataList`
                // is not called.
                if (isRefresh && contactCircleList.isEmpty()) {
                    view?.showToast("列表为空")
                } else {
                    view?.setDataList(contactCircleList)
                }
            }

        })
    }

    private fun executeGetOtherCircleList(userId: String, isRefresh: Boolean) {
        val param = OtherCircleListParam()
        param.page = mCurrentPage
        param.userId = userId

        if (getOtherCircleListUseCase == null) {
            getOtherCircleListUseCase = GetOtherCircleListUseCase()
        }
        getOtherCircleListUseCase!!.setParam(param)
        addUseCase(getOtherCircleListUseCase!!)
        getOtherCircleListUseCase?.execute(object : NetRequestCallback<ObjEntity<PageObjEntity<ContactCircle>>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                // Loading is ended before the failure is reported; on refresh the whole error view
                // replaces the list.
                view?.endLoadData()
                loadNetDataFailure()
                if (isRefresh) {
                    view?.showErrView()
                }
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<PageObjEntity<ContactCircle>>?) {
                view?.endLoadData()
                val pageList = entity?.data ?: return
                val itemList = pageList.items
                totalPage = pageList.totalCount
                if (isRefresh) {
                    clearDataList()
                }
                contactCircleList.addAll(itemList)
                if (isRefresh && contactCircleList.isEmpty()) {
                    view?.showToast("列表为空")
                } else {
                    view?.setDataList(contactCircleList)
                }
            }
        })
    }

    override fun initData(data: Parcelable?) {
        // `data` must be a `DCircle`; a null or any other type makes this cast throw.
        dCircle = data as DCircle
        // Any `ERefreshCircleList` event starts a refresh on the main thread; the subscription is
        // registered through `addDispose`.
        addDispose(RxBus.get().toFlowable(ERefreshCircleList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.beginRefresh()
                })
        addDispose(RxBus.get().toFlowable(ERefreshCircleReview::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (checkViewIsNotNull() && currentClickCircleItem != null) {
                        // A local `Review` is appended only when the event carries reply text;
                        // likes and counts below are overwritten from the event in every case.
                        if (event.reviewContent.isNotEmpty()) {
                            val review = Review()
                            review.parentUserId = event.parentUserId
                            review.parentUserName = event.parentUserName
                            // The reviewer name comes from the stored "userName" preference.
                            review.userName = SPUtils.getInstance().getString("userName")
                            review.reply = event.reviewContent
                            currentClickCircleItem!!.replyList.add(review)
                        }
                        currentClickCircleItem!!.likesNum = event.likeCount
                        currentClickCircleItem!!.replyNum = event.commentCount
                        currentClickCircleItem!!.likesList = event.likesList
                        currentClickCircleItem!!.isLikes = event.isLikes
                        // The item was changed in place, so the whole list is sent again to redraw
                        // it.
                        view?.setDataList(contactCircleList)
                    }
                })
    }

    override fun clearDataList() {
        contactCircleList.clear()
    }

    override fun getTotalCount(): Int {
        return totalPage
    }

    override fun onItemClick(position: Int) {
        // `position` indexes `contactCircleList` directly; an index outside it throws.
        toContactCircleDetail(contactCircleList[position])
    }

    override fun onUserViewClick(userId: String) {
        view?.toActivity(ContactInfoDetailActivity::class.java, DUserId(userId))
    }

    override fun onDeleteCircleClick(circle: ContactCircle) {
        executeDeleteCircle(circle)
    }

    override fun onViewAllReviewClick(circle: ContactCircle) {
        toContactCircleDetail(circle)
    }

    private fun toContactCircleDetail(circle: ContactCircle) {
        // Remembered so that edits made on the detail screen can be written back to this same
        // object.
        currentClickCircleItem = circle
        view?.toActivity(ContactCircleDetailActivity::class.java, DId(circle.momentsId))
    }

    override fun onLikeClick(circle: ContactCircle) {
        executeLikeCircle(circle)
    }

    override fun clickArticle(circle: ContactCircle) {
        view.toActivity(WebActivity::class.java
                , DWeb(circle.momentsId
                , "文章详情", circle.articleUrl, true
                , DShareInfo(circle.articleId, circle.articleTitle, circle.articleContent, circle.ariticlePicture, circle.articleUrl)))
    }

    private fun executeDeleteCircle(circle: ContactCircle) {
        // The dialog is closed in both the success and the failure callback.
        view?.showLoadingDialog()
        val param = CircleIdParam(circle.momentsId)
        if (deleteCircleUseCase == null) {
            deleteCircleUseCase = DeleteCircleUseCase()
        }
        deleteCircleUseCase!!.setParam(param)
        addUseCase(deleteCircleUseCase!!)
        deleteCircleUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                // Removes the captured object from the list by equality, then redraws the list.
                contactCircleList.remove(circle)
                view?.setDataList(contactCircleList)
                view?.closeLoadingDialog()
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

        })
    }

    private fun executeLikeCircle(circle: ContactCircle) {
        val param = CircleIdParam(circle.momentsId)
        if (likeCircleUseCase == null) {
            likeCircleUseCase = LikeCircleUseCase()
        }
        likeCircleUseCase!!.setParam(param)
        addUseCase(likeCircleUseCase!!)
        likeCircleUseCase?.execute(object : NetRequestCallback<ObjEntity<LikeCircleResult>>() {
            override fun onRequestSuccess(entity: ObjEntity<LikeCircleResult>?) {
                // The captured circle is looked up again, because the list may have been refreshed
                // while the request ran; -1 ignores the response.
                val position = contactCircleList.indexOf(circle)
                if (position < 0 || entity == null) {
                    return
                }
                entity.data?.let {
                    val circleItem = contactCircleList[position]
                    circleItem.isLikes = it.isLikes
                    // A response of `isLikes` 0 means unliked: e.g. `likesNum` 3 becomes 2, and
                    // the returned `userName` is removed; any other value increments the count and
                    // adds the name.
                    if (it.isLikes == 0) {
                        circleItem.likesNum -= 1
                        // 删除点赞列表的当前userName
                        val likesList = contactCircleList[position].likesList
                        // Removal is attempted only on a non-empty list; a null or empty list is
                        // left as it is.
                        if (likesList != null && likesList.isNotEmpty()) {
                            contactCircleList[position].likesList.remove(it.userName)
                        }
                    } else {
                        circleItem.likesNum += 1
                        // 添加点赞列表的当前userName
                        val likesList = contactCircleList[position].likesList
                        // The name is appended to a non-empty list; a null or empty list is
                        // replaced by a new list holding only this name.
                        if (likesList != null && likesList.isNotEmpty()) {
                            contactCircleList[position].likesList.add(it.userName)
                        } else {
                            circleItem.likesList = mutableListOf(it.userName)
                        }
                    }
                    // Only this row is redrawn instead of the whole list.
                    view?.notifyItemChanged(contactCircleList[position], position)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }

        })
    }

    /**
     * Reply target set by `onReplyClick` and read later by `clickSendReply`; position 0 and empty
     * ids are used until a reply click sets them.
     */
    private var replyCircleId: String = ""
    private var replyId: String = ""
    private var replyToUserName: String = ""
    private var replyCirclePosition: Int = 0
    override fun onReplyClick(isComment: Boolean, isMySelf: Boolean, circleId: String, replyId: String, replyToUserName: String, position: Int) {
        // The input opens when replying to a comment or to another user's post; any other click
        // leaves the previous target unchanged.
        if (isComment || !isMySelf) {
            view?.showReviewInput()
            view?.scrollViewTo(position)
            // A non-empty target name yields a "reply to name" hint; otherwise the plain comment
            // hint is shown.
            if (replyToUserName.isNotEmpty()) {
                view?.setReplyHint("回复$replyToUserName：")
            } else {
                view?.setReplyHint("评论")
            }
            this.replyCircleId = circleId
            this.replyId = replyId
            this.replyToUserName = replyToUserName
            replyCirclePosition = position
        }
    }

    override fun clickSendReply(replyContent: String) {
        if (replyContent.isNotEmpty()) {
            // Empty text sends nothing and leaves the input open; otherwise the stored position
            // selects the circle and `replyId` is sent as the parent id.
            executeReplyCircle(contactCircleList[replyCirclePosition], replyId, replyToUserName, replyContent)
            view?.hideReviewInput()
        }
    }

    private fun executeReplyCircle(circle: ContactCircle, parentUserId: String, parentUserName: String, reviewContent: String) {
        val param = ReplyCircleParam()
        param.momentsId = circle.momentsId
        param.parentId = parentUserId
        param.reply = reviewContent

        if (replyCircleUseCase == null) {
            replyCircleUseCase = ReplyCircleUseCase()
        }
        replyCircleUseCase!!.setParam(param)
        addUseCase(replyCircleUseCase!!)
        replyCircleUseCase?.execute(object : NetRequestCallback<ObjEntity<IdResult>>() {
            override fun onRequestSuccess(entity: ObjEntity<IdResult>?) {
                // On success the server's `replyList` replaces the local one and `replyNum` goes
                // up by one; a null `data` updates nothing and shows no toast.
                entity?.data?.let {
                    circle.replyList = it.replyList
                    circle.replyNum += 1
                    view?.setDataList(contactCircleList)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
            }

        })
    }
}
