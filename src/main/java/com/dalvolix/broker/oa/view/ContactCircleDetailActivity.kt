/*
 * Shows the detail screen for one circle post with its list of reviews. Each click handler shown
 * here forwards to ContactCircleDetailPresenter, and the view-contract setters fill the header:
 * user, content, pictures or article, likes and counts. An emoji keyboard panel serves as the
 * reply input. Picked emoticons are inserted at the cursor, the soft keyboard height is passed to
 * the panel, and a touch outside the edit text clears and hides the panel. The keyboard listener
 * is created in initView and released in onDestroy.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.emoji.base.data.EmoticonEntity
import com.melvovel.emoji.base.interfaces.EmoticonClickListener
import com.melvovel.emoji.base.widget.EmoticonsEditText
import com.melvovel.emoji.custom.CustomUtils
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.KeyboardChangeListener
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.sj.emoji.EmojiBean
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ContactCircleReviewAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Review
import com.dalvolix.broker.oa.contract.IContactCircleDetailContract
import com.dalvolix.broker.oa.presenter.ContactCircleDetailPresenter
import kotlinx.android.synthetic.main.activity_contact_circle_detail.*

/**
 * 朋友圈详情
 */
class ContactCircleDetailActivity : BaseListActivity<ContactCircleDetailPresenter, Review>(),
        IContactCircleDetailContract.IContactCircleDetailView {
    // Created in initView and destroyed then cleared in onDestroy, so it is nullable.
    private var keyboardChangeListener: KeyboardChangeListener? = null
    // Set on the emoji panel's adapter in initEmoticonsEditText. A delete-button tap removes text
    // through CustomUtils.delClick, and any other tap inserts the emoticon's text.
    private val emoticonClickListener: EmoticonClickListener<Any> = object : EmoticonClickListener<Any> {
        override fun onEmoticonClick(o: Any?,
                                     actionType: Int,
                                     isDelBtn: Boolean) {
            if (isDelBtn) {
                CustomUtils.delClick(emojiKeyBoard.emoticonsEditText)
            } else {
                if (o == null) {
                    return
                }

                // Only EmojiBean and EmoticonEntity supply text. Any other type leaves content
                // null, so the empty check below returns without editing.
                var content: String? = null
                if (o is EmojiBean) {
                    content = o.emoji
                } else if (o is EmoticonEntity) {
                    content = o.content
                }

                if (TextUtils.isEmpty(content)) {
                    return
                }
                // Inserting at the selection start puts the emoji at the cursor. For example, with
                // "abc" and the cursor at 2, inserting "X" gives "abXc".
                val index: Int = emojiKeyBoard.emoticonsEditText.getSelectionStart()
                // If the edit text has no Editable, nothing is inserted.
                val editable: Editable = emojiKeyBoard.emoticonsEditText.getText() ?: return
                editable.insert(index, content)
            }
        }
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_all_review),
                "",
                0,
                "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_contact_circle_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): ContactCircleDetailPresenter {
        return ContactCircleDetailPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseQuickAdapter<Review, BaseViewHolder> {
        return ContactCircleReviewAdapter()
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext,
                R.color.actionBarBlueColor))

        mRecyclerView.isNestedScrollingEnabled = false

        // Sets up the emoji input, then starts with the reply panel hidden until showReviewInput
        // is called.
        initEmoticonsEditText()
        emojiKeyBoard.hideAllView()
        keyboardChangeListener = KeyboardChangeListener(mActivity)
        keyboardChangeListener?.setKeyBoardListener(object : KeyboardChangeListener.KeyBoardListener {
            override fun onKeyboardChange(isShow: Boolean,
                                          keyboardHeight: Int) {
                // Only a shown keyboard with a positive height updates the panel, so hide events
                // keep the last known height.
                if (isShow && keyboardHeight > 0) {
                    emojiKeyBoard.setKeyBoardHeight(keyboardHeight)
                }
            }

        })

        //绑定发送按钮
        emojiKeyBoard.tvSendMessage.setMultipleClick {
            // Sends the raw text of etReviewContent to the presenter. No check for empty text is
            // made here.
            mPresenter.clickSendReply(emojiKeyBoard.findViewById<EmoticonsEditText>(R.id.etReviewContent).text.toString())
        }

        (mAdapter as ContactCircleReviewAdapter).setOnItemChildClickListener(object : ContactCircleReviewAdapter.OnItemChildClickListener{
            override fun onUserViewClick(userId: String) {
                mPresenter.onUserViewClick(userId)
            }

            override fun onArticleItemClick(review: Review) {
                mPresenter.clickReviewItem(review)
            }
        })
        //推广文章点击事件
        llArticle.setMultipleClick {
            mPresenter.clickArticle()
        }

        tvDelete.setMultipleClick {
            mPresenter.clickDelete()
        }

        //评论按钮
        ivComment.setMultipleClick {
            mPresenter.clickComment()
        }

        //点赞按钮
        ivLike.setMultipleClick {
            mPresenter.clickLike()
        }
    }

    override fun isShouldHideKeyboard(v: View?,
                                      event: MotionEvent?): Boolean {
        // When the emoji edit text has focus, a touch must not close the reply input. Other views
        // fall back to the base class decision.
        if (v is EmoticonsEditText) {
            return false
        }
        return super.isShouldHideKeyboard(v, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, so a gesture can trigger at most one hide. The event is
        // still passed to super, so the touched view handles it as usual.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(currentFocus, ev)) {
                hideReviewInput()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 初始化表情键盘
     */
    private fun initEmoticonsEditText() {
        CustomUtils.initEmoticonsEditText(emojiKeyBoard.emoticonsEditText)
        emojiKeyBoard.setAdapter(CustomUtils.getCommonAdapter(mContext,emoticonClickListener))
    }

    override fun showReviewInput() {
        // Shows the whole emoji panel, including the reply edit text.
        emojiKeyBoard.showAllView()
    }

    override fun setReplyHint(hint: String) {
        emojiKeyBoard.findViewById<EmoticonsEditText>(R.id.etReviewContent).hint = hint
    }

    override fun hideReviewInput() {
        // Clears the draft before hiding, so unsent text is discarded whenever the input is
        // hidden.
        emojiKeyBoard.findViewById<EmoticonsEditText>(R.id.etReviewContent).setText("")
        emojiKeyBoard.hideAllView()
    }

    // Looked up by id on every read rather than cached.
    override val userAvatarImageView: ImageView?
        get() = findViewById(R.id.ivAvatar)

    override fun setUserName(userName: String) {
        tvUserName.text = userName
    }

    override fun setContent(content: String) {
        // Passes the text through MoonUtil so that face-expression codes in it are rendered in
        // tvContent.
        MoonUtil.identifyFaceExpression(mContext,tvContent,content, 0)
    }

    // The picture grid and the article block are exclusive: exactly one of them is visible after
    // this call.
    override fun setViewType(isNineGridPicType: Boolean) {
        if (isNineGridPicType) {
            nineGridView.visibility = View.VISIBLE
            llArticle.visibility = View.GONE
        } else {
            nineGridView.visibility = View.GONE
            llArticle.visibility = View.VISIBLE
        }
    }

    override fun setImgList(imgList: List<String>) {
        // An empty list hides the grid even if setViewType chose the picture type, so the order of
        // these two calls decides the final visibility.
        if (imgList.isEmpty()) {
            nineGridView.visibility = View.GONE
        } else {
            nineGridView.visibility = View.VISIBLE
            nineGridView.setUrlList(imgList)
        }
    }

    override fun setlikesList(likesList: List<String>) {
        lllikesList.visibility =
                if (likesList.isNotEmpty()) View.VISIBLE else View.GONE
        // Each name is prefixed with ",", and substring(1) drops the leading comma. For example,
        // ["A","B"] gives ",A,B" and then "A,B". For an empty list the row is hidden and the old
        // text is left unchanged.
        var longuserName = ""
        if (likesList.isNotEmpty()) {
            for (userName in likesList) {
                longuserName = longuserName + "," + userName
            }
            tvikesList.text = longuserName.substring(1)
        }

    }

    override val articleCoverImageView: ImageView?
        get() = findViewById(R.id.ivCover)

    override fun setArticleTitle(title: String) {
        tvArticleTitle.text = title
    }

    override fun setDateStr(dateStr: String) {
        tvDate.text = dateStr
    }

    override fun setLikeCount(likeCount: Int) {
        // Zero or negative counts show an empty label.
        tvLikeCount.text = if (likeCount > 0) likeCount.toString() else ""
    }

    override fun setCommentCount(commentCount: Int) {
        ivComment.setImageResource(if (commentCount > 0) R.mipmap.ic_comment_checked else R.mipmap.ic_comment_normal)
        tvCommentCount.text = if (commentCount > 0) commentCount.toString() else ""
        // A count of 3 gives "全部3条评论", while 0 shows "暂无评论".
        tvCommentCountTips.text = if (commentCount > 0) "全部" + commentCount + "条评论" else "暂无评论"
    }

    override fun setIsLikes(isLikes: Int) {
        // Only the value 1 counts as liked; any other value shows the normal icon.
        ivLike.setImageResource(if (isLikes == 1) R.mipmap.ic_like_checked else R.mipmap.ic_like_normal)
    }

    override fun setDeleteBtnVisible(isMine: Boolean) {
        tvDelete?.let {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the post is
            // not the user's own.
            it.visibility = if (isMine) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onDestroy() {
        // Releases the keyboard listener before super.onDestroy and drops the reference so it
        // cannot be used again.
        keyboardChangeListener?.destroy()
        keyboardChangeListener = null
        super.onDestroy()
    }
}
