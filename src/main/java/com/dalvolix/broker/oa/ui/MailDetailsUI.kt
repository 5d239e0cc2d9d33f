/*
 * Shows one OA mail loaded by id and changes the screen's actions by the mailbox type given at
 * launch. startUI puts the id and type into the Intent. onCreate reads the type once to set the
 * title and the visible action bars, sets up three lists, then calls getEmail with the launch id.
 * getEmail fills the header, the lists and the previous/next arrows, and stores the loaded mail in
 * myBean and its id in currentId, which the edit, paging, delete and recovery handlers read later.
 * Reply, delete and recovery each send one request and close the screen on success.
 */
package com.dalvolix.broker.oa.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.oa.bean.EmailAnnexes
import com.dalvolix.broker.oa.bean.EmailInfoBean
import com.dalvolix.broker.oa.dialog.InputTextMsgDialog
import com.dalvolix.broker.oa.dialog.OaMailDelDialog
import com.dalvolix.broker.oa.dialog.OaMailMessageDialog
import com.dalvolix.broker.oa.event.OAMailChangeEvent
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast

import kotlinx.android.synthetic.main.ui_oa_mail_details.*
import kotlinx.android.synthetic.main.item_oa_attachment.view.iv
import kotlinx.android.synthetic.main.item_oa_attachment.view.ivCheck
import kotlinx.android.synthetic.main.item_oa_mail_details_file.view.tvName
import kotlinx.android.synthetic.main.item_oa_mail_details_reply.view.tvDate
import kotlinx.android.synthetic.main.item_oa_mail_details_reply.view.tvMsg
import kotlinx.android.synthetic.main.item_oa_mail_details_reply.view.tvRecipientName
import kotlinx.android.synthetic.main.item_oa_mail_details_reply.view.tvSenderName
import kotlinx.android.synthetic.main.item_oa_mail_details_reply.view.tvTheme

import org.greenrobot.eventbus.EventBus

class MailDetailsUI : FullUI() {

    /**
     * All three are created in onCreate before the first getEmail call, because getEmail's
     * callback calls resetNotify on each of them.
     */
    private lateinit var adapter: Adapter
    private lateinit var fileAdapter: FileAdapter
    private lateinit var mailReplyAdapter: MailReplyAdapter

    /**
     * 1.收件箱
     * 2.草稿箱
     * 3.已发送
     * 4.已删除
     */
    companion object {

        /**
         * type should be one of "1" to "4" as listed above. Any other value, including the null
         * default, matches no branch in onCreate, so the title and the reply, delete and bottom
         * bars keep their layout defaults.
         */
        fun startUI(context: Context, id: String?, type: String? = null) {
            context.startActivity(Intent(context, MailDetailsUI::class.java).apply {
                putExtra(AppConfig.Id, id)
                putExtra(AppConfig.Type, type)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail_details)

        titleLayout.apply {
            initStatusBarHeight(this)
        }

        btnBack.setMultipleClick {
            finish()
        }
        btnUp.setMultipleClick {
            // If no mail has loaded yet, an empty id is sent. After a load, getEmail disables this
            // button whenever preId is null or empty.
            getEmail(myBean?.info?.preId ?: "")
        }
        btnDown.setMultipleClick {
            getEmail(myBean?.info?.nextId ?: "")
        }

        // The type is read only here, so paging with btnUp and btnDown keeps the bars chosen for
        // the launch type, whatever mail is then shown.
        when (intent.getStringExtra(AppConfig.Type)) {
            "1" -> {
                tvTitle.text = "收件箱"
                replyLayout.visibility = View.VISIBLE
                delLayout.visibility = View.GONE
                bttomLayout.visibility = View.GONE
            }
            "2" -> {
                tvTitle.text = "草稿箱"
                replyLayout.visibility = View.GONE
                delLayout.visibility = View.GONE
                bttomLayout.visibility = View.VISIBLE

                btn2.visibility = View.GONE
                btn1.text = "重新编辑"
                btn1.setMultipleClick {
                    // Passes the mail last loaded by getEmail. Until the first load succeeds,
                    // myBean is still null.
                    WriteEmailUI.startUI(this@MailDetailsUI, myBean)
                }
            }
            "3" -> {
                tvTitle.text = "已发送"
                replyLayout.visibility = View.GONE
                delLayout.visibility = View.GONE
                bttomLayout.visibility = View.VISIBLE

                btn2.visibility = View.VISIBLE
                btn1.text = "撤回"
                btn1.setMultipleClick {
                    // The dialog is built once, but its confirm listener, title and message are
                    // set again on every click.
                    if (oaMailMessageDialog == null) {
                        oaMailMessageDialog = OaMailMessageDialog(this@MailDetailsUI)
                    }
                    oaMailMessageDialog!!.apply {
                        setConfirmClick(View.OnClickListener {
                            // Uses the launch id from the Intent, not currentId. After paging,
                            // this still refers to the first mail shown.
                            OaMailParticipantUI.startUI(this@MailDetailsUI, intent.getStringExtra(AppConfig.Id), true)
                        })
                        setTitle("撤回邮件")
                        setMessage("是否撤回该邮件，已读邮件无法撤回。")
                        show()
                    }
                }
                btn2.setMultipleClick {
                    WriteEmailUI.startUI(this@MailDetailsUI, myBean)
                }
            }
            "4" -> {
                tvTitle.text = "已删除"
                replyLayout.visibility = View.GONE
                delLayout.visibility = View.VISIBLE
                bttomLayout.visibility = View.GONE
            }
        }

        // Items wrap in Flexbox rows. DefaultGridDecoration gets the two gaps of 5dp and 11dp,
        // converted to pixels.
        rv.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlexboxLayoutManager(this@MailDetailsUI)
            isNestedScrollingEnabled = false
            addItemDecoration(DefaultGridDecoration(this@MailDetailsUI).setDivider(DisplayUtil.dp2px(this@MailDetailsUI, 5F), DisplayUtil.dp2px(this@MailDetailsUI, 11F)))
            // The qualified name points at the activity's field. Inside apply, a bare adapter is
            // the RecyclerView's own property, which the inner apply sets.
            this@MailDetailsUI.adapter = this@MailDetailsUI.Adapter(this@MailDetailsUI).apply {
                adapter = this
            }
        }

        rvFile.apply {
            layoutManager = LinearLayoutManager(this@MailDetailsUI, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            fileAdapter = FileAdapter(this@MailDetailsUI).apply {
                adapter = this
            }
        }
        rvReply.apply {
            layoutManager = LinearLayoutManager(this@MailDetailsUI, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            // Rows are separated by a 1dp divider in #f8f8f8.
            addItemDecoration(LinearDecoration(this@MailDetailsUI).setDivider(DisplayUtil.dp2px(this@MailDetailsUI, 1F)).setColor(Color.parseColor("#f8f8f8")))
            mailReplyAdapter = MailReplyAdapter(this@MailDetailsUI).apply {
                adapter = this
            }
        }

        btnDetails.setMultipleClick {
            // Like the withdraw dialog, this opens the participants of the launch mail, not of
            // currentId.
            OaMailParticipantUI.startUI(this@MailDetailsUI, intent.getStringExtra(AppConfig.Id))
        }
        // The dialog and its confirm listener are created once and reused on later clicks. The
        // listener reads the id of the mail shown at confirm time.
        btnDel.setMultipleClick {
            if (oaMailDelDialog == null) {
                oaMailDelDialog = OaMailDelDialog(this@MailDetailsUI)
                oaMailDelDialog!!.apply {
                    setConfirmClick(View.OnClickListener {
                        // currentId stays null until getEmail succeeds, so before that the launch
                        // id is deleted.
                        val contentIds = currentId ?: intent.getStringExtra(AppConfig.Id)
                        deleteEmail(contentIds)
                    })
                }
            }
            oaMailDelDialog!!.show()
        }
        // Recovery uses its own dialog instance. Its listener, title and message are reset on
        // every click, so the confirm handler reads the current id when it runs.
        btn4.setMultipleClick {
            if (oaMailMessageDialog1 == null) {
                oaMailMessageDialog1 = OaMailMessageDialog(this@MailDetailsUI)
            }
            oaMailMessageDialog1!!.apply {
                setConfirmClick(View.OnClickListener {
                    val contentIds = currentId ?: intent.getStringExtra(AppConfig.Id)
                    // Falls back to the launch id while currentId is null.
                    recoveryEmail(contentIds)
                })
                setTitle("邮件恢复")
                setMessage("是否恢复该邮件？")
                show()
            }
        }
        // Opens the same delete dialog by running btnDel's click handler.
        btn3.setMultipleClick {
            btnDel.callOnClick()
        }

        // Created once. Each sent text goes to postEmail, which replies under the launch mail.
        btnReply.setMultipleClick {
            if (inputTextMsgDialog == null) {
                inputTextMsgDialog = InputTextMsgDialog(this@MailDetailsUI, R.style.dialogBase)
                inputTextMsgDialog!!.apply {
                    setOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
                        override fun onTextSend(msg: String) {
                            postEmail(msg)
                        }

                    })
                    // 2000 is passed to the dialog as its maximum.
                    setMaxNumber(2000)
                }
            }
            inputTextMsgDialog!!.show()
        }
        // Share also runs btnDel's click handler, so it opens the delete dialog.
        btnShare.setMultipleClick {
            btnDel.callOnClick()
        }

        // The first load uses the launch id. getEmail sets currentId only when the response
        // succeeds.
        getEmail(intent.getStringExtra(AppConfig.Id))
    }

    internal var inputTextMsgDialog: InputTextMsgDialog? = null
    internal var oaMailDelDialog: OaMailDelDialog? = null
    internal var oaMailMessageDialog: OaMailMessageDialog? = null
    internal var oaMailMessageDialog1: OaMailMessageDialog? = null
    /**
     * Id of the mail now on screen. It is set only by a successful getEmail and read by the delete
     * and recovery confirm handlers.
     */
    private var currentId: String? = null
    /**
     * Builds a reply with parentId set to the launch id (not currentId), the typed text as
     * emailContent and sendState 1, then posts it to createEmail.
     */
    internal fun postEmail(emailContent: String) {
        val params = JsonObject().apply {
            addProperty("parentId", intent.getStringExtra(AppConfig.Id))
            addProperty("emailContent", emailContent)
            addProperty("sendState", 1)
        }

        dialogJsonHttp(true, ApiUrl.createEmail(), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            // Success needs all three: the request succeeded, the body parsed into BaseBean and
            // httpCheck passed. Otherwise showFailureToast gets the raw result and the bean, which
            // may be null, and the screen stays open.
            if (isSuccess && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage())
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }

    //恢复邮件
    internal fun recoveryEmail(contentIds: String) {
        // Recovery sends the id under the key "id", while delete uses "contentIds".
        val params = JsonObject().apply {
            addProperty("id", contentIds)
        }

        dialogJsonHttp(true, ApiUrl.recoveryEmail(), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage())
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }

    //删除邮件
    internal fun deleteEmail(contentIds: String) {
        // The single current id is sent under the key "contentIds".
        val params = JsonObject().apply {
            addProperty("contentIds", contentIds)
        }

        dialogJsonHttp(true, ApiUrl.deleteEmail(), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                // Only a successful delete posts OAMailChangeEvent. Recovery and reply finish the
                // screen without posting it.
                EventBus.getDefault().post(OAMailChangeEvent())
                showToast(bean.getMessage())
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }


    //获取邮箱
    private fun getEmail(contentIds: String) {
        val params = JsonObject().apply {
            addProperty("id", contentIds)
        }

        dialogJsonHttp(true, ApiUrl.getEmail(), params, { isSuccess, result ->
            val bean = JsonUtil.getBean(result, EmailInfoBean::class.java)
            // data must also be present. A response with null data shows the failure toast and
            // leaves the previous mail and currentId unchanged.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                myBean = bean.data
                // Stored only on success, so a failed page change keeps the old id for delete and
                // recovery.
                currentId = contentIds

                // There are two layouts. With no history, contentLayout shows the body, and
                // fileLayout shows only if annexesList has entries. With history, for example two
                // replies, contentLayout and fileLayout hide while rvFile and rvReply show.
                val isEmpty = bean.data?.historyList.isNullOrEmpty()
                fileLayout.visibility = if (isEmpty) {
                    if (bean.data?.annexesList.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    View.GONE
                }
                rvFile.visibility = if (isEmpty) View.GONE else View.VISIBLE
                rvReply.visibility = if (isEmpty) View.GONE else View.VISIBLE
                contentLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE

                // fileAdapter and adapter both receive annexesList, and each draws it with its own
                // item layout.
                fileAdapter.resetNotify(bean.data?.annexesList)
                adapter.resetNotify(bean.data?.annexesList)
                mailReplyAdapter.resetNotify(bean.data?.historyList)

                adapter.resetNotify(bean.data?.annexesList)

                // The header shows the mail's theme, content, sender, date and avatar, all taken
                // from info.
                tvTheme.text = bean.data?.info?.theme
                tvContent.text = bean.data?.info?.emailContent
                tvName.text = bean.data?.info?.senderName
                tvDate.text = bean.data?.info?.createDate
                GlideUtil.loadAvatar(this@MailDetailsUI, bean.data?.info?.icon, iv)

                // Each arrow is greyed and disabled when its neighbour id is null or empty. For
                // example, a mail with a null preId gets the grey up icon and ignores taps.
                val preId = myBean?.info?.preId
                btnUp.apply {
                    if (preId.isNullOrEmpty()) {
                        setImageResource(R.mipmap.ic_oa_mail_details_up_hui)
                        isEnabled = false
                    } else {
                        setImageResource(R.mipmap.ic_oa_mail_details_up)
                        isEnabled = true
                    }
                }

                val nextId = myBean?.info?.nextId
                btnDown.apply {
                    if (nextId.isNullOrEmpty()) {
                        setImageResource(R.mipmap.ic_oa_mail_details_down_hui)
                        isEnabled = false
                    } else {
                        setImageResource(R.mipmap.ic_oa_mail_detail_down)
                        isEnabled = true
                    }
                }
            } else {
                showFailureToast(result, bean)
            }
        })
    }

    /**
     * Binds each historyList entry as one block of content, sender, date, recipient and theme,
     * with a label prefix on each field except the content.
     */
    inner class MailReplyAdapter(mContext: Context) : BaseRecyclerAdapter<EmailInfoBean.HistoryEmail>(mContext) {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailInfoBean.HistoryEmail) {
            holder.itemView.apply {
                tvMsg.text = bean.emailContent
                tvSenderName.text = "发件人：${bean.senderName}"
                tvDate.text = "日期：${bean.senderTime}"
                tvRecipientName.text = "收件人 : ${bean.recipientName}"
                tvTheme.text = "主题: ${bean.theme}"
            }
            super.onBindViewHolder(holder, bean)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_mail_details_reply, parent, false))
        }

    }

    /**
     * Reports exactly two rows, whatever data it holds. Both rows show the check mark set at
     * creation, and only row 1 swaps its image to the PDF icon, so row 0 keeps the layout's image.
     */
    inner class AttachmentAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (position == 1) {
                holder.itemView.apply {
                    iv.setImageResource(R.mipmap.ic_oa_file_pdf)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // The check mark is made visible once per created holder, so recycled rows keep it.
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_attachment, parent, false)).apply {
                itemView.apply {
                    ivCheck.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * The last mail loaded by getEmail. It stays null until the first success and is read by the
     * arrow handlers and passed to WriteEmailUI.
     */
    private var myBean: EmailInfoBean.EmailInfo? = null

    /**
     * Lists each annex by file name in rvFile. Tapping a row opens FileDetailsUI with that annex.
     */
    inner class FileAdapter(mContext: Context) : BaseRecyclerAdapter<EmailAnnexes>(mContext) {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailAnnexes) {
            holder.itemView.apply {
                tvName.text = bean.fileName
                setMultipleClick {
                    FileDetailsUI.startUI(this@MailDetailsUI, bean)
                }
            }
            super.onBindViewHolder(holder, bean)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_mail_details_file, parent, false))
        }

    }

    /**
     * Binds rows the same way as FileAdapter, but inflates item_oa_mail_link_file and feeds the
     * Flexbox list rv.
     */
    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<EmailAnnexes>(mContext) {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailAnnexes) {
            holder.itemView.apply {
                tvName.text = bean.fileName
                setMultipleClick {
                    FileDetailsUI.startUI(this@MailDetailsUI, bean)
                }
            }
            super.onBindViewHolder(holder, bean)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_mail_link_file, parent, false))
        }

    }

}
