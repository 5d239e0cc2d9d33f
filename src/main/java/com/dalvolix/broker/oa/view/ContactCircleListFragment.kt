/*
 * Shows a vertical list of contact circle posts and a reply input built on an emoji keyboard,
 * passing every user action to the presenter. initData wires the list, item and child click
 * listeners, the keyboard-height listener and the send button. The presenter then calls back
 * through the view methods (showReviewInput, setReplyHint, scrollViewTo, notifyItemChanged,
 * hideReviewInput) to drive the input and update rows. The keyboardChangeListener is created in
 * initData and released in onDestroyView.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.emoji.base.data.EmoticonEntity
import com.melvovel.emoji.base.interfaces.EmoticonClickListener
import com.melvovel.emoji.base.widget.EmoticonsEditText
import com.melvovel.emoji.custom.CustomUtils
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.KeyboardChangeListener
import com.melvovel.utils.LayoutManagerHelper
import com.sj.emoji.EmojiBean
import com.dalvolix.broker.adapter.ContactCircleAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ContactCircle
import com.dalvolix.broker.oa.contract.IContactCircleListContract
import com.dalvolix.broker.oa.presenter.ContactCircleListPresenter
import kotlinx.android.synthetic.main.fragment_contact_circle_list.*

class ContactCircleListFragment : BaseListFragment<ContactCircleListPresenter,ContactCircle>(),IContactCircleListContract.IContactCircleListView{
    // Set in initData and cleared in onDestroyView, so it is null outside that span.
    private var keyboardChangeListener: KeyboardChangeListener? = null
    override fun createPresenter(): ContactCircleListPresenter {
        return ContactCircleListPresenter(this)
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getRecyclerViewAdapter(): BaseAdapter<ContactCircle> {
        return ContactCircleAdapter()
    }

    override fun getLayoutResId(): Int = com.dalvolix.broker.R.layout.fragment_contact_circle_list

    override fun initData() {
        super.initData()
        initEmoticonsEditText()
        emojiKeyBoard.hideAllView()
        keyboardChangeListener = KeyboardChangeListener(mActivity)
        // Only a shown keyboard with a positive height resizes the emoji panel, so a hide event or
        // a zero height keeps the last height.
        keyboardChangeListener?.setKeyBoardListener { isShow, keyboardHeight ->
            if (isShow && keyboardHeight>0){
                emojiKeyBoard.setKeyBoardHeight(keyboardHeight)
            }
        }
        // Any scroll state change, including settling to idle, clears and hides the reply input,
        // so an unsent draft is lost once the list moves.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideReviewInput()
            }
        })
        mRecyclerView.setHasFixedSize(false)

        // Only the position is passed on, and the presenter looks up the item itself.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.onItemClick(position)
        }
        (mAdapter as ContactCircleAdapter)
                .setOnItemChildClickListener(object : ContactCircleAdapter.OnItemChildClickListener{
                    override fun onUserViewClick(userId: String) {
                        mPresenter.onUserViewClick(userId)
                    }

                    // The presenter deletes only after the positive button is pressed. Touching
                    // outside does not cancel the dialog, and the negative button just closes it.
                    override fun onDeleteCircleClick(circle: ContactCircle) {
                        MaterialDialog.Builder(mContext).content("确定要删除吗？")
                                .contentColor(ContextCompat.getColor(mContext, com.dalvolix.broker.R.color.dark_gray))
                                .positiveText("确定").negativeText("取消")
                                .canceledOnTouchOutside(false)
                                .onPositive { _, _ ->
                                    mPresenter.onDeleteCircleClick(circle)
                                }.show()
                    }
                    override fun onViewAllReviewClick(circle: ContactCircle) {
                        mPresenter.onViewAllReviewClick(circle)
                    }

                    override fun onReplyClick(isComment: Boolean, isMySelf: Boolean, circleId: String, replyId: String, replyToUserName: String, position: Int) {
                        mPresenter.onReplyClick(isComment, isMySelf, circleId, replyId, replyToUserName, position)
                    }

                    override fun onLikeClick(circle: ContactCircle) {
                        mPresenter.onLikeClick(circle)
                    }
                    override fun onArticleItemClick(circle: ContactCircle) {
                        mPresenter.clickArticle(circle)
                    }
                })
        //取消动画
        val animator = mRecyclerView.itemAnimator as SimpleItemAnimator
        // With change animations off, rows replaced through notifyItemChanged redraw in place
        // instead of cross-fading.
        animator.supportsChangeAnimations = false
        // The text is read from etReviewContent at click time and passed unchanged, even when
        // empty, so the presenter must validate it.
        emojiKeyBoard.tvSendMessage.setMultipleClick {
            mPresenter.clickSendReply(emojiKeyBoard.findViewById<EmoticonsEditText>(com.dalvolix.broker.R.id.etReviewContent).text.toString())
        }
    }
    // A tap on the delete key removes content through CustomUtils.delClick. Any other tap inserts
    // the tapped emoticon's text into the editor.
    private val emoticonClickListener = object : EmoticonClickListener<Any> {
        override fun onEmoticonClick(o: Any?, actionType: Int, isDelBtn: Boolean) {
            if (isDelBtn) {
                CustomUtils.delClick(emojiKeyBoard.emoticonsEditText)
            } else {
                o?.let {
                    // EmojiBean supplies its emoji and EmoticonEntity its content. Any other type
                    // yields null, and nothing is inserted.
                    val content = when (it) {
                        is EmojiBean -> it.emoji
                        is EmoticonEntity -> it.content
                        else -> null
                    }
                    if (content.isNullOrEmpty().not()){
                        // The text goes in at selectionStart without replacing a selection. For
                        // example, with "ab" and the cursor at 2, inserting "x" gives "abx".
                        val index = emojiKeyBoard.emoticonsEditText.selectionStart
                        val editable = emojiKeyBoard.emoticonsEditText.text
                        if (content != null) {
                            editable?.insert(index,content)
                        }
                    }
                }
            }
        }
    }
    private fun initEmoticonsEditText() {
        // The common emoticon adapter sends its clicks to emoticonClickListener, so that listener
        // must be initialised before this runs, as the field order ensures.
        CustomUtils.initEmoticonsEditText(emojiKeyBoard.emoticonsEditText)
        emojiKeyBoard.setAdapter(CustomUtils.getCommonAdapter(mContext, emoticonClickListener))
    }

    override fun showReviewInput() {
        emojiKeyBoard.showAllView()

    }

    override fun hideReviewInput() {
        // The text is cleared before hiding, so a reopened input starts empty while the hint is
        // kept.
        emojiKeyBoard.findViewById<EmoticonsEditText>(com.dalvolix.broker.R.id.etReviewContent).setText("")
        emojiKeyBoard.hideAllView()
    }

    // An offset of 0 aligns the item's top with the top edge of the list.
    override fun scrollViewTo(position: Int) {
        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,0)
    }

    override fun setReplyHint(hint: String) {
        emojiKeyBoard.findViewById<EmoticonsEditText>(com.dalvolix.broker.R.id.etReviewContent).hint = hint
    }

    override fun notifyItemChanged(contactCircle: ContactCircle, index: Int) {
        // Replaces the item at index with the new object, so the row rebinds from fresh data.
        mAdapter.setData(index,contactCircle)
    }
    override fun onDestroyView() {//移除listener
        // The listener is destroyed before the view goes away, and nulling it makes the later
        // safe-calls do nothing.
        keyboardChangeListener?.destroy()
        keyboardChangeListener = null
        super.onDestroyView()
    }
}
