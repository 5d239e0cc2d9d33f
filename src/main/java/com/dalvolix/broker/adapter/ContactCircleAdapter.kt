/*
 * Binds each ContactCircle post into one row of a feed list, covering the likes line, the author
 * header, up to three inline reviews, expandable body text, and either an article card or an image
 * grid. Every tap is forwarded to the single listener set through setOnItemChildClickListener.
 * Until that listener is set, taps do nothing. Two ClickableSpan instances are shared by all rows,
 * and each finds its Review through the tag that setComment puts on the tapped TextView. The
 * body's collapsed or expanded state is cached in data.viewAllContentType, so a recycled row
 * rebinds without measuring the text again.
 */
package com.dalvolix.broker.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.matchingColor
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.model.entity.Review
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_contact_circlle.view.*

class ContactCircleAdapter : BaseAdapter<ContactCircle>(R.layout.item_contact_circlle) {

    // Number of lines the collapsed body shows; it is also the threshold, so text that lays out to
    // 6 or more lines gets the full-text toggle.
    private val maxLineCount = 6

    // Every callback below is invoked through ?., so taps made before a listener is set are
    // ignored.
    private var onItemChildClickListener: OnItemChildClickListener? = null

    interface OnItemChildClickListener {

        //浏览文章
        fun onArticleItemClick(circle: ContactCircle)

        //点击查看用户详情
        fun onUserViewClick(userId: String)
        //点击删除该条信息
        fun onDeleteCircleClick(circle: ContactCircle)
        //点击点赞
        fun onLikeClick(circle: ContactCircle)

        //评论
        fun onReplyClick(
            isComment: Boolean,//是否恢复的是评论，否则是对评论的回复
            isMySelf: Boolean,
            circleId: String,
            replyId: String,//评论回复时需要传入，回复评论则需要传replyId
            replyToUserName: String,
            position: Int
        )

        /**
         * Wired only to the view-all label, which appears when replyNum is above 3.
         */
        fun onViewAllReviewClick(circle: ContactCircle)
    }

    // Replaces any earlier listener; only one receives callbacks.
    fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    // Holds no Review of its own; it reads the tag setComment stored on the tapped TextView. This
    // lets one span object serve every row and report that review's author userId. A null tag does
    // nothing.
    private val firstClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            if (widget.tag != null) {
                val review = widget.tag as Review
                onItemChildClickListener?.onUserViewClick(review.userId)
            }
        }

        // Blue with no underline, so names read as links without looking like web links.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(mContext, R.color.blue)
            ds.isUnderlineText = false
        }
    }


    // This span reports the tagged review's parentUserId, the user being replied to.
    private val secondClickableSpan = object : ClickableSpan() {
        // Reads the same tag as firstClickableSpan; which id is reported depends only on whether
        // the author or the replied-to name was tapped.
        override fun onClick(widget: View) {
            if (widget.tag != null) {
                val review = widget.tag as Review
                onItemChildClickListener?.onUserViewClick(review.parentUserId)
            }
        }

        // Same styling as firstClickableSpan, so both names look alike.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(mContext, R.color.blue)
            ds.isUnderlineText = false
        }
    }

    // Builds either "author回复target：text" or "author：text" with the names clickable. For example,
    // userName A, parentUserName B and reply hi give "A回复B：hi". A null view is left untouched.
    private fun setComment(review: Review, textView: TextView?) {
        if (textView == null) return


        // A non-empty parentUserName means this review answers another review; an empty one means
        // it comments on the post itself.
        val spannableString = if (review.parentUserName.isNotEmpty()) {
            SpanUtils().append(review.userName)
                    .setClickSpan(firstClickableSpan)
                    .append("回复")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.dark_gray))
                    .append(review.parentUserName)
                    .setClickSpan(secondClickableSpan)
                    .append("：")
                    .append(com.netease.nim.uikit.business.session.emoji.MoonUtil.getEmojiReplaceStr(textView, review.reply))
                    .create()

        } else {
            SpanUtils()
                    .append(review.userName)
                    .setClickSpan(firstClickableSpan)
                    .append("：")
                    .append(com.netease.nim.uikit.business.session.emoji.MoonUtil.getEmojiReplaceStr(textView, review.reply))
                    .create()
        }

        // The tag must be set for both spans and the comment-row click handlers in onConvert to
        // find the review.
        textView.text = spannableString
        textView.tag = review
        // ClickableSpan taps only fire when the view uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // 设置点击后的颜色为透明，否则会一直出现高亮
        textView.highlightColor = ContextCompat.getColor(mContext, android.R.color.transparent)

    }


    // Rows are recycled, so each branch sets visibility both ways and overwrites state left by the
    // previous item.
    override fun onConvert(viewHolder: BaseViewHolder, data: ContactCircle) {
        val itemView = viewHolder.itemView


        val llLikes = itemView.findViewById<LinearLayout>(R.id.lllikesList)

        if (data.likesList.isNullOrEmpty()) {
            llLikes.visibility = View.GONE

        } else {
            llLikes.visibility = View.VISIBLE
            // Each name gets a leading comma and substring(1) drops the first one; for example,
            // ["A","B"] becomes ",A,B" and then "A,B".
            var likeList = ""
            data.likesList?.forEach {
                likeList += ","+it
            }
            itemView.findViewById<TextView>(R.id.tvikesList).text = likeList.substring(1,likeList.length)
        }
        // Runs whether or not the likes line is shown, passing "," and a gray color.
        itemView.findViewById<TextView>(R.id.tvikesList).matchingColor(",", Color.parseColor("#737373"))


        PicLoaderHelper.loadPic(mContext, data.headIcon, itemView.findViewById<ImageView>(R.id.ivAvatar))
        itemView.tvUserName?.text = data.userName
        itemView.tvUserName?.setMultipleClick {
            onItemChildClickListener?.onUserViewClick(data.userId)
        }
        itemView.ivAvatar?.setMultipleClick {
            onItemChildClickListener?.onUserViewClick(data.userId)
        }
        itemView.tvDate?.text = data.createDateStr
        // INVISIBLE keeps the header layout the same width; isOneself == 1 marks the viewer's own
        // post.
        itemView.tvDelete?.visibility = if (data.isOneself == 1) View.VISIBLE else View.INVISIBLE
        itemView.tvDelete?.setMultipleClick {
            onItemChildClickListener?.onDeleteCircleClick(data)
        }
        if (data.replyNum > 0) {
            //有评论
            itemView.rlReview?.visibility = View.VISIBLE
            itemView.ivReviewArrow?.visibility = View.VISIBLE
            //显示评论
            itemView.tvFirstComment?.setMultipleClick {
                if (it.tag != null) {
                    val review = it.tag as Review
                    onItemChildClickListener?.onReplyClick(false, data.isOneself == 1, data.momentsId,
                            review.id, review.userName, mData.indexOf(data))
                }
            }
            itemView.tvSecondComment?.setMultipleClick {
                if (it.tag != null) {
                    val review = it.tag as Review
                    onItemChildClickListener?.onReplyClick(false, data.isOneself == 1, data.momentsId,
                            review.id, review.userName, mData.indexOf(data))
                }
            }
            itemView.tvThirdComment?.setMultipleClick {
                if (it.tag != null) {
                    val review = it.tag as Review
                    onItemChildClickListener?.onReplyClick(false, data.isOneself == 1, data.momentsId,
                            review.id, review.userName, mData.indexOf(data))
                }
            }
            // Values 1, 2 and 3 show that many reviews, and any larger count shows three plus the
            // view-all label. replyList is indexed directly, so it must hold at least
            // min(replyNum, 3) entries.
            when (data.replyNum) {
                1 -> {
                    itemView.tvFirstComment?.visibility = View.VISIBLE
                    itemView.tvSecondComment?.visibility = View.GONE
                    itemView.tvThirdComment?.visibility = View.GONE
                    itemView.tvViewAllComment?.visibility = View.GONE

                    val review = data.replyList[0]
                    setComment(review, itemView.findViewById(R.id.tvFirstComment))

                }
                2 -> {
                    itemView.tvFirstComment?.visibility = View.VISIBLE
                    itemView.tvSecondComment?.visibility = View.VISIBLE
                    itemView.tvThirdComment?.visibility = View.GONE
                    itemView.tvViewAllComment?.visibility = View.GONE


                    val review = data.replyList[0]
                    setComment(review, itemView.findViewById(R.id.tvFirstComment))

                    val review1 = data.replyList[1]
                    setComment(review1, itemView.findViewById(R.id.tvSecondComment))
                }
                3 -> {
                    itemView.tvFirstComment?.visibility = View.VISIBLE
                    itemView.tvSecondComment?.visibility = View.VISIBLE
                    itemView.tvThirdComment?.visibility = View.VISIBLE
                    itemView.tvViewAllComment?.visibility = View.GONE

                    val review = data.replyList[0]
                    setComment(review, itemView.findViewById(R.id.tvFirstComment))

                    val review1 = data.replyList[1]
                    setComment(review1, itemView.findViewById(R.id.tvSecondComment))

                    val review2 = data.replyList[2]
                    setComment(review2, itemView.findViewById(R.id.tvThirdComment))

                }
                else -> {
                    itemView.tvFirstComment?.visibility = View.VISIBLE
                    itemView.tvSecondComment?.visibility = View.VISIBLE
                    itemView.tvThirdComment?.visibility = View.VISIBLE
                    itemView.tvViewAllComment?.visibility = View.VISIBLE

                    // For example, replyNum 7 gives "查看全部7条评论".
                    val viewAllContent = "查看全部${data.replyNum}条评论"

                    itemView.tvViewAllComment?.text = viewAllContent
                    itemView.tvViewAllComment?.setMultipleClick {
                        onItemChildClickListener?.onViewAllReviewClick(data)
                    }

                    val review = data.replyList[0]
                    setComment(review, itemView.findViewById(R.id.tvFirstComment))

                    val review1 = data.replyList[1]
                    setComment(review1, itemView.findViewById(R.id.tvSecondComment))

                    val review2 = data.replyList[2]
                    setComment(review2, itemView.findViewById(R.id.tvThirdComment))

                }
            }
            itemView.tvCommentCount?.text = data.replyNum.toString()
            // A checked comment icon marks a post that has reviews.
            itemView.ivComment?.setImageResource(R.mipmap.ic_comment_checked)

        } else {
            itemView.ivReviewArrow?.visibility = View.GONE
            itemView.rlReview?.visibility = View.GONE
            // A zero count shows no number at all.
            itemView.tvCommentCount?.text = ""
            itemView.ivComment?.setImageResource(R.mipmap.ic_comment_normal)
        }

        // isComment true with an empty replyId and name means a new top-level comment on the post.
        itemView.ivComment?.setMultipleClick {
            onItemChildClickListener?.onReplyClick(true, data.isOneself == 1,
                    data.momentsId, "", "", mData.indexOf(data))
        }

        itemView.ivLike?.setImageResource(if (data.isLikes == 1) R.mipmap.ic_like_checked else R.mipmap.ic_like_normal)
        // Like this: 5 likes show "5", and 0 shows an empty label.
        if (data.likesNum > 0) {
            itemView.tvLikeCount?.text = data.likesNum.toString()

        } else {
            itemView.tvLikeCount?.text = ""
        }
        itemView.ivLike?.setMultipleClick {
            onItemChildClickListener?.onLikeClick(data)
        }

        // msg wins whenever it is non-null, even if empty. For example, msg "" with a title
        // present still hides the body.
        val content = data.msg ?: data.articleTitle

        if (content.isNullOrEmpty()) {
            //啥都没有，啥都甭显示
            itemView.tvContent?.visibility = View.GONE
        } else {
            itemView.tvContent?.visibility = View.VISIBLE
        }

        // The text is set even when the view is hidden, so a stale body never lingers.
        itemView.tvContent?.text = com.netease.nim.uikit.business.session.emoji.MoonUtil.getEmojiReplaceStr(itemView.findViewById<TextView>(R.id.tvContent), content)
        // Marks which item the content view currently shows, for the posted line-count check.
        itemView.tvContent?.tag = data

        // viewAllContentType 1 is collapsed and 2 is expanded; any other value means the text has
        // not been measured yet.
        when (data.viewAllContentType) {
            //1:查看全文
            //2:收起
            1 -> {
                itemView.tvContent.setMaxLines(maxLineCount);
                itemView.tvViewAllContent.visibility = View.VISIBLE;
                itemView.findViewById<TextView>(R.id.tvViewAllContent).text = "全文"
            }
            2 -> {
                itemView.tvContent.setMaxLines(Integer.MAX_VALUE);
                itemView.tvViewAllContent.visibility = View.VISIBLE;
                itemView.findViewById<TextView>(R.id.tvViewAllContent).text = "收起"
            }
            else -> {
                // post runs after layout, when lineCount is valid. The identity check against the
                // tag skips the work if the view was rebound to another item in the meantime.
                itemView.findViewById<TextView>(R.id.tvContent).post() {
                    if (itemView.findViewById<TextView>(R.id.tvContent).tag !== data) return@post

                    // Only the collapsed result is stored on data, so short text is measured again
                    // on every bind.
                    if (itemView.findViewById<TextView>(R.id.tvContent).lineCount >= maxLineCount) {
                        data.viewAllContentType = 1
                        itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(maxLineCount)
                        itemView.findViewById<TextView>(R.id.tvViewAllContent).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvViewAllContent).text = "全文"
                    } else {
                        itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(Integer.MAX_VALUE)
                        itemView.findViewById<TextView>(R.id.tvViewAllContent).visibility = View.GONE

                    }
                }
            }
        }
        // Decides by the label's current text. "收起" collapses to 6 lines and stores 1, and
        // anything else expands and stores 2.
        itemView.tvViewAllContent.setMultipleClick {
            if (itemView.findViewById<TextView>(R.id.tvViewAllContent).text == "收起") {
                data.viewAllContentType = 1
                itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(maxLineCount)
                itemView.findViewById<TextView>(R.id.tvViewAllContent).text = "全文"
            } else {
                data.viewAllContentType = 2
                itemView.findViewById<TextView>(R.id.tvContent).setMaxLines(Integer.MAX_VALUE)
                itemView.findViewById<TextView>(R.id.tvViewAllContent).text = "收起"
            }
        }


        // The listener is attached even when the card is hidden, but it only fires for article
        // posts, where the card is visible.
        itemView.llArticle?.setMultipleClick {
            onItemChildClickListener?.onArticleItemClick(data)
        }

        // type 2 is an article, which shows a title and cover card in place of the image grid.
        if (data.type == 2) {
            //文章
            itemView.llArticle?.visibility = View.VISIBLE
            itemView.nineGridView?.visibility = View.GONE
            itemView.tvTitle?.text = data.articleTitle
            PicLoaderHelper.loadPic(mContext, data.ariticlePicture, itemView.ivCover)

        } else {
            //普通分类
            itemView.llArticle?.visibility = View.GONE
            // picture is a comma-separated list with empty pieces dropped. For example,
            // "a.jpg,,b.jpg" gives [a.jpg, b.jpg], and null gives an empty list.
            val imageList = data.picture?.orEmpty()?.run {
                val ret = arrayListOf<String>()
                if (this.isNotEmpty()) {
                    split(",").forEach {
                        if (it.isNotEmpty()) {
                            ret.add(it)
                        }
                    }
                }
                ret
            }.orEmpty()


            // With no images the grid is hidden, so it is not left showing a previous row's
            // pictures.
            if (imageList.isEmpty()) {
                itemView.nineGridView?.visibility = View.GONE

            } else {
                itemView.nineGridView?.visibility = View.VISIBLE
                itemView.nineGridView?.setUrlList(imageList)
            }

        }

    }

}
