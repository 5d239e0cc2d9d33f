/*
 * Pairs a contact-circle feed view, a ContactCircle list with reply input, item refresh and
 * scrolling, with a presenter for likes, deletes, replies and taps.
 */
package com.dalvolix.broker.oa.contract

import com.melvovel.mvp.presenter.IBaseListPresenter
import com.melvovel.mvp.view.IBaseListView
import com.dalvolix.broker.model.entity.ContactCircle

interface IContactCircleListContract {

    interface IContactCircleListView :
        IBaseListView<ContactCircle> {

        fun hideReviewInput()

        fun showReviewInput()

        fun setReplyHint(hint: String)

        /**
         * Refreshes a single item at index rather than the whole list.
         */
        fun notifyItemChanged(contactCircleList: ContactCircle, index: Int)

        fun scrollViewTo(index: Int)
    }

    interface IContactCircleListPresenter :
        IBaseListPresenter {

        fun clickArticle(circle: ContactCircle)

        fun clickSendReply(replyContent: String)

        fun onLikeClick(circle: ContactCircle)

        fun onUserViewClick(userId: String)

        fun onViewAllReviewClick(circle: ContactCircle)

        /**
         * Carries the reply target in one call: comment or reply, own or not, circle and reply
         * ids, the name replied to, and the list position.
         */
        fun onReplyClick(isComment: Boolean, isMySelf: Boolean, circleId: String, replyId: String, replyToUserName: String, position: Int)

        fun onDeleteCircleClick(circle: ContactCircle)

        fun onItemClick(itemPosition: Int)

    }

}
