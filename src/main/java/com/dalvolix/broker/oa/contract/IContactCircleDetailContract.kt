/*
 * Links a contact-circle post detail view, a list of Review items plus post fields, images, likes
 * and a review input, with a presenter for comment, like, delete, article, user, send and
 * single-review taps.
 */
package com.dalvolix.broker.oa.contract

import android.widget.ImageView

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.Review

interface IContactCircleDetailContract {
    interface IContactCircleDetailView : IBaseListView<Review> {

        fun setUserName(userName: String)

        fun setDateStr(dateStr: String)

        fun setArticleTitle(title: String)

        fun setContent(content: String)

        /**
         * Both image views are nullable, so code loading images into them must allow for a missing
         * view.
         */
        val userAvatarImageView: ImageView?

        val articleCoverImageView: ImageView?

        fun setLikeCount(count: Int)

        fun setCommentCount(count: Int)

        fun setIsLikes(count: Int)

        /**
         * True selects the nine-grid picture layout; false selects the other view type.
         */
        fun setViewType(isNineGridPicType: Boolean)

        fun setDeleteBtnVisible(visible: Boolean)

        fun showReviewInput()

        fun hideReviewInput()

        fun setReplyHint(hint: String)

        fun setImgList(imgList: List<String>)

        fun setlikesList(likesList: List<String>)

    }

    interface IContactCircleDetailPresenter : IBaseListPresenter {

        fun clickComment()

        fun clickDelete()

        fun clickLike()

        fun onUserViewClick(userId: String)

        fun clickArticle()

        fun clickSendReply(content: String)

        fun clickReviewItem(review: Review)

    }
}
