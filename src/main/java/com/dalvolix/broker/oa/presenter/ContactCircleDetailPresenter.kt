/*
 * Runs the detail screen for one contact circle post: it fetches the post by the id from initData,
 * pushes every field into the view, and handles liking, replying, deleting and navigating to the
 * article or a user. initData must run first, because every network action is skipped while dId is
 * null. A successful fetch caches the post in contactCircle, and the like and reply handlers later
 * change that cache in place and re-render it through setViewData. Likes and replies are broadcast
 * on RxBus as ERefreshCircleReview, and a delete is broadcast as ERefreshCircleList.
 * currentReview, set by clickReviewItem or clickComment, decides what the next reply answers.
 */
package com.dalvolix.broker.oa.presenter

import android.annotation.SuppressLint
import android.os.Parcelable
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.model.api.usecase.DeleteCircleUseCase
import com.dalvolix.broker.model.api.usecase.GetCircleDetailUseCase
import com.dalvolix.broker.model.api.usecase.LikeCircleUseCase
import com.dalvolix.broker.model.api.usecase.ReplyCircleUseCase
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.entity.IdResult
import com.dalvolix.broker.model.entity.LikeCircleResult
import com.dalvolix.broker.model.entity.Review
import com.dalvolix.broker.model.event.ERefreshCircleList
import com.dalvolix.broker.model.event.ERefreshCircleReview
import com.dalvolix.broker.model.extra.DId
import com.dalvolix.broker.model.extra.DShareInfo
import com.dalvolix.broker.model.extra.DUserId
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.CircleIdParam
import com.dalvolix.broker.model.param.ReplyCircleParam
import com.dalvolix.broker.oa.contract.IContactCircleDetailContract
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity
import com.dalvolix.broker.utils.PicLoaderHelper

class ContactCircleDetailPresenter(
    view: IContactCircleDetailContract.IContactCircleDetailView
) : BaseListPresenter<IContactCircleDetailContract.IContactCircleDetailView>(view),
    IContactCircleDetailContract.IContactCircleDetailPresenter {

    /**
     * Each use case is created on first use and reused afterwards; setParam replaces its parameter
     * before every execution.
     */
    private var getCircleDetailUseCase: GetCircleDetailUseCase? = null
    private var deleteCircleUseCase: DeleteCircleUseCase? = null
    private var likeCircleUseCase: LikeCircleUseCase? = null
    private var replyCircleUseCase: ReplyCircleUseCase? = null

    /**
     * Set only by initData; loading, liking and deleting do nothing while it is null.
     */
    private var dId: DId? = null
    /**
     * The last post the server returned; the like and reply handlers dereference it with !!, so
     * they rely on the detail having loaded first.
     */
    private var contactCircle: ContactCircle? = null
    /**
     * Holds the list last handed to setDataList for the comment list.
     */
    private var reviewList: MutableList<Review> = mutableListOf()
    /**
     * Target of the next reply; an empty id and userName (from clickComment) makes the reply a
     * top-level comment rather than an answer to a review.
     */
    private var currentReview: Review? = null

    /**
     * Runs the base loading first, then fetches the post only when an id has been supplied.
     */
    override fun loadData() {
        super.loadData()
        this.dId?.run {
            executeGetCircleDetail(id)
        }
    }


    private fun executeGetCircleDetail(circleId: String) {
        val param = CircleIdParam(circleId)
        getCircleDetailUseCase = (getCircleDetailUseCase ?: GetCircleDetailUseCase()).apply {
            this.setParam(param)
        }
        getCircleDetailUseCase?.run {
            addUseCase(this)
            execute(object : NetRequestCallback<ObjEntity<ContactCircle>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.run {
                        showToast(errBundle?.msg)
                    }
                    this@ContactCircleDetailPresenter.view?.run {
                        // Marks the load as failed so the base list presenter can show its error
                        // state.
                        setLoadDataErr(true)
                    }
                }

                override fun onRequestSuccess(entity: ObjEntity<ContactCircle>?) {
                    this@ContactCircleDetailPresenter.view?.run {
                        setLoadDataSuccess(true)
                    }
                    // A response without data leaves the cached post and the list unchanged;
                    // otherwise the old list is cleared before the new post replaces the cache.
                    entity?.data?.let {
                        clearDataList()
                        contactCircle = it
                        setViewData(it)
                    }
                }
            })
        }
    }

    /**
     * Re-pushes the whole post to the view, so the initial load, a like and a reply all refresh
     * every field instead of patching single ones.
     */
    private fun setViewData(contactCircle: ContactCircle) {
        //头像
        PicLoaderHelper.loadPic(view?.bindContext, contactCircle.headIcon, view?.userAvatarImageView)
        PicLoaderHelper.loadPic(view?.bindContext, contactCircle.ariticlePicture, view?.articleCoverImageView)
        view?.run {
            setUserName(contactCircle.userName)
            setContent(contactCircle.msg)
            // Passes true when the post has no articleId, which tells the view to show the layout
            // without an article.
            setViewType(contactCircle.articleId.isEmpty())
            setArticleTitle(contactCircle.articleTitle)
            setDateStr(contactCircle.createDateStr)
            setLikeCount(contactCircle.likesNum)
            setCommentCount(contactCircle.replyNum)
            setIsLikes(contactCircle.isLikes)
            // The delete button appears only when isOneself is exactly 1.
            setDeleteBtnVisible(contactCircle.isOneself == 1)
            setlikesList(contactCircle.likesList)
        }

        // picture is a comma-separated string of URLs; "a.jpg,,b.jpg" yields ["a.jpg", "b.jpg"],
        // while null or "" yields an empty list.
        val imgList: MutableList<String> = mutableListOf()
        val picture = contactCircle.picture ?: ""
        if (picture.isNotEmpty()) {
            for (url in picture.split(",")) {
                if (url.isNotEmpty()) {
                    imgList.add(url)
                }
            }
        }
        view?.run {
            setImgList(imgList)
        }

        // The post's replyList becomes the comment list shown below the post.
        this.reviewList = contactCircle.replyList
        getView().run {
            setDataList(reviewList)
        }
    }

    @SuppressLint("CheckResult")
    override fun initData(data: Parcelable?) {
        // data must be a non-null DId, otherwise the cast throws; loading starts at once.
        dId = data as DId
        loadData()
    }

    /**
     * 清空列表
     */
    override fun clearDataList() {
        // Empties the comment list before a freshly fetched post is shown.
        reviewList.clear()
    }

    override fun clickArticle() {
        // Does nothing until a post is loaded; opens the article page with a share payload built
        // from the post's article fields.
        contactCircle?.run {
            view.run {
                toActivity(
                    WebActivity::class.java, DWeb(
                        momentsId,
                        "文章详情",
                        articleUrl, true,
                        DShareInfo(
                            articleId,
                            articleTitle,
                            articleContent,
                            ariticlePicture,
                            articleUrl
                        )
                    )
                )
            }
        }
    }

    override fun clickDelete() {
        // Deletion needs the id from initData.
        this.dId?.run {
            executeDeleteCircle(id)
        }
    }

    private fun executeDeleteCircle(circleId: String) {
        // A loading dialog covers the request, and both callbacks close it.
        view?.run {
            showLoadingDialog()
        }
        val param = CircleIdParam(circleId)
        deleteCircleUseCase = (deleteCircleUseCase ?: DeleteCircleUseCase()).apply {
            this.setParam(param)
        }
        deleteCircleUseCase?.run {
            addUseCase(deleteCircleUseCase)
            execute(object : NetRequestCallback<ObjEntity<Void>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.run {
                        closeLoadingDialog()
                    }
                    view?.run {
                        showToast(errBundle?.msg)
                    }
                }

                override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                    view?.run {
                        closeLoadingDialog()
                    }
                    // Tells list screens to reload before this screen closes, so the deleted post
                    // disappears from them.
                    RxBus.get().post(ERefreshCircleList())
                    view?.run {
                        finishActivity()
                    }
                }
            })
        }
    }

    override fun clickSendReply(content: String) {
        // Blank input is ignored; otherwise the input is hidden, and the text is sent only when
        // both a reply target and a post id exist.
        if (content.isNotEmpty()) {
            view?.run {
                hideReviewInput()
            }
            if (null != this.currentReview && null != this.dId) {
                executeReplyCircle(
                    this.dId!!.id,
                    this.currentReview!!.id,
                    this.currentReview!!.userName,
                    content
                )
            }
        }
    }

    override fun clickReviewItem(review: Review) {
        // Tapping a review always records it as the reply target, but the input opens only for
        // other users' reviews, with a hint naming that reviewer.
        this.currentReview = review
        this.currentReview?.let {
            if (it.isOneself != 1) {
                view?.run {
                    setReplyHint("回复" + it.userName + "：")
                }
                view?.run {
                    showReviewInput()
                }
            }
        }
    }

    override fun clickComment() {
        // A blank Review with empty id and userName marks the reply as a plain comment on the
        // post.
        this.currentReview = Review()
        this.currentReview!!.id = ""
        this.currentReview!!.userName = ""
        view?.run {
            setReplyHint("评论")
        }
        view?.run {
            showReviewInput()
        }
    }

    override fun clickLike() {
        // Liking needs the id from initData.
        this.dId?.run {
            executeLikeCircle(id)
        }
    }

    private fun executeLikeCircle(circleId: String) {
        val param = CircleIdParam(circleId)
        likeCircleUseCase = (likeCircleUseCase ?: LikeCircleUseCase()).apply {
            this.setParam(param)
        }
        likeCircleUseCase?.run {
            addUseCase(likeCircleUseCase)
            execute(object : NetRequestCallback<ObjEntity<LikeCircleResult>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.run {
                        showToast(errBundle?.msg)
                    }
                }

                // The server reports the new like state and the current user's name, and the
                // cached post is toggled to match.
                override fun onRequestSuccess(entity: ObjEntity<LikeCircleResult>?) {
                    entity?.data?.run {
                        this@ContactCircleDetailPresenter.contactCircle!!.isLikes = isLikes
                        // Worked case: with likesNum 5, a response with isLikes 0 gives 4 and
                        // removes userName from likesList; isLikes 1 gives 6 and appends userName,
                        // or starts a new list when it was null or empty.
                        if (isLikes == 0){
                            this@ContactCircleDetailPresenter.contactCircle?.likesNum = this@ContactCircleDetailPresenter.contactCircle?.likesNum!! -1
                            if (this@ContactCircleDetailPresenter.contactCircle?.likesList.isNullOrEmpty()){
                            }else{
                                this@ContactCircleDetailPresenter.contactCircle?.likesList?.remove(userName)
                            }
                        }else{
                            this@ContactCircleDetailPresenter.contactCircle?.likesNum = this@ContactCircleDetailPresenter.contactCircle?.likesNum!! + 1
                            if (this@ContactCircleDetailPresenter.contactCircle?.likesList.isNullOrEmpty()){
                                this@ContactCircleDetailPresenter.contactCircle?.likesList = mutableListOf(userName)
                            }else{
                                this@ContactCircleDetailPresenter.contactCircle?.likesList?.add(userName)
                            }
                        }

                        // Re-renders the changed post so the count, the liked state and the likers
                        // list update together.
                        setViewData(this@ContactCircleDetailPresenter.contactCircle!!)
                    }
                    // The reply fields stay empty because this event reports a like; it carries
                    // the updated counts, likers and like state for other screens.
                    RxBus.get().post(
                        ERefreshCircleReview(
                            "",
                            "",
                            "",
                            this@ContactCircleDetailPresenter.contactCircle?.likesNum!!,
                            this@ContactCircleDetailPresenter.contactCircle?.replyNum!!,
                            this@ContactCircleDetailPresenter.contactCircle?.likesList!!,
                            this@ContactCircleDetailPresenter.contactCircle?.isLikes!!
                        )
                    )
                }
            })
        }
    }

    /**
     * parentUserId is filled from the target review's id, which is empty for a top-level comment;
     * parentUserName goes only into the broadcast event.
     */
    private fun executeReplyCircle(
        circleId: String,
        parentUserId: String,
        parentUserName: String,
        reviewContent: String
    ) {
        val param = ReplyCircleParam()
        param.momentsId = circleId
        param.parentId = parentUserId
        param.reply = reviewContent
        replyCircleUseCase = (replyCircleUseCase ?: ReplyCircleUseCase()).apply {
            this.setParam(param)
        }
        replyCircleUseCase?.run {
            addUseCase(this)
            execute(object : NetRequestCallback<ObjEntity<IdResult>>() {
                override fun onRequestFail(errBundle: ErrBundle?) {
                    view?.run {
                        showToast(errBundle?.msg)
                    }
                }

                override fun onRequestSuccess(entity: ObjEntity<IdResult>?) {
                    // The reply result carries the new reply list, which replaces the cached one;
                    // replyNum grows by one and the screen is re-rendered at once.
                    entity?.data?.run {
                        //获取新的评论列表，重新设置数据
                        this@ContactCircleDetailPresenter.contactCircle!!.replyList = replyList
                        this@ContactCircleDetailPresenter.contactCircle?.replyNum = this@ContactCircleDetailPresenter.contactCircle?.replyNum!! + 1
                        //根据数据重新设置界面
                        setViewData(this@ContactCircleDetailPresenter.contactCircle!!)
                    }
                    //重新刷新数据
                    this@ContactCircleDetailPresenter.run {
                        // The full post is then fetched again, so the server's version overwrites
                        // this local update when it arrives.
                        dId?.run {
                            executeGetCircleDetail(id)
                        }
                    }
                    // The event carries the reply text, its target and the post's current counts
                    // so other screens can update without reloading.
                    RxBus.get().post(
                        ERefreshCircleReview(
                            parentUserId,
                            parentUserName,
                            reviewContent,
                            this@ContactCircleDetailPresenter.contactCircle?.likesNum!!,
                            this@ContactCircleDetailPresenter.contactCircle?.replyNum!!,
                            this@ContactCircleDetailPresenter.contactCircle?.likesList!!,
                            this@ContactCircleDetailPresenter.contactCircle?.isLikes!!
                        )
                    );
                }
            })
        }
    }


    /**
     * Opens the profile screen of the tapped user.
     */
    override fun onUserViewClick(userId: String) {
        view?.run {
            toActivity(
                ContactInfoDetailActivity::class.java,
                DUserId(userId)
            )
        }
    }

    /**
     * Intentionally empty: the content comes from executeGetCircleDetail, not from paged list
     * loading.
     */
    override fun loadNetData(isRefresh: Boolean) {
    }

    /**
     * Always reports 1 to the base list presenter, whatever the number of reviews.
     */
    override fun getTotalCount(): Int {
        return 1
    }
}
