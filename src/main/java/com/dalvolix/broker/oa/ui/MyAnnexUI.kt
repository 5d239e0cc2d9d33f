/*
 * Shows a paged list of mail attachments that the user can tick, then posts the ticked ones in an
 * OAMailFileEvent on the default EventBus and closes the screen. onCreate builds the list and
 * starts the first load with a dialog; later pull gestures call the same loader without one. One
 * callback serves both request paths: it either replaces or appends the rows, then reports to the
 * pull view whether more pages remain. Selection is kept on each EmailAnnexes bean, not on the
 * rows.
 */
package com.dalvolix.broker.oa.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.oa.bean.EmailAnnexes
import com.dalvolix.broker.oa.bean.EmailAnnexesListBean
import com.dalvolix.broker.oa.event.OAMailFileEvent
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.item_oa_attachment.view.*
import kotlinx.android.synthetic.main.ui_oa_mail_my_annex.*
import org.greenrobot.eventbus.EventBus

class MyAnnexUI :FullUI(){
    private lateinit var attachmentAdapter:AttachmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail_my_annex)
        initStatusBarHeight(titleLayout)
        btnBack.setMultipleClick { finish() }

        pullView.setPullEnable(true, true)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)

        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Pull loads never show the dialog; isRefresh alone decides whether the response
                // replaces or extends the list.
                loadAnnexesData(false,isRefresh, page)
            }
        })
        // Must be set before the first load below, because loadAnnexesData reads this lateinit
        // adapter at once.
        attachmentAdapter = AttachmentAdapter(this)
        pullView.adapter = attachmentAdapter

        btnAdd.setMultipleClick{
            // If the adapter has no data yet, the event carries null instead of an empty list.
            EventBus.getDefault().post(OAMailFileEvent(attachmentAdapter.datas?.filter { it.isSelect }?.toMutableList()))
            finish()
        }

        // Page 1 as a refresh replaces whatever the adapter holds.
        loadAnnexesData(true,true, 1)
    }


    private fun loadAnnexesData(dialogEnable:Boolean,isRefresh: Boolean, page: Int) {
        // Only the first, dialog-driven load resets the adapter before the request; pull loads
        // keep the current rows until the response comes.
        if(dialogEnable) attachmentAdapter.resetNotify(null)
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        // The page size is fixed at 10, and the page number comes from the pull view.
        jsonObject.addProperty("pageSize", 10)
        // Failure covers a false success flag, unparsable JSON, a failed httpCheck or null data;
        // each ends in loadError plus a toast.
        val callback: (Boolean, String) -> Unit = { succ: Boolean, result: String ->
            val bean: EmailAnnexesListBean? = JsonUtil.getBean(result, EmailAnnexesListBean::class.java)
            if (succ && bean != null && bean.httpCheck() && bean.data != null) {

                // The hint is shown only when there are no attachments
                tvHint.visibility = if (bean.data?.items.isNullOrEmpty()) View.VISIBLE else View.GONE

                if (isRefresh) {
                    attachmentAdapter.resetNotify(bean.data?.items)
                } else {
                    attachmentAdapter.addNotify(bean.data?.items)
                }
                // hasNext is asked with the page just loaded, so the pull view knows whether to
                // offer another page.
                pullView.loadFinish(isRefresh, bean.data!!.hasNext(page))
            } else {
                pullView.loadError(isRefresh)
                showFailureToast(result, bean)
            }
        }
        if(dialogEnable){
            dialogJsonHttp(true,ApiUrl.getAnnexesPageList(),jsonObject,callback)
        }else{
            jsonHttp(ApiUrl.getAnnexesPageList(),jsonObject,callback)
        }
    }


    inner class AttachmentAdapter(mContext: Context) :
            BaseRecyclerAdapter<EmailAnnexes>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_attachment, parent, false)).apply {
                itemView.ivCheck.visibility = View.VISIBLE
                // Keeps the layout's own icon so a rebound row can show it again.
                itemView.iv.tag = itemView.iv.drawable
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailAnnexes) {
            holder.itemView.setMultipleClick {
                // Flipping the bean itself keeps the tick across recycling, and it is what btnAdd
                // filters on.
                bean.isSelect = !bean.isSelect
                notifyDataSetChanged()
            }

            holder.itemView.ivCheck.isSelected = bean.isSelect
            holder.itemView.tvName.text = bean.fileName
            holder.itemView.tvTitle.text = bean.createDate



            // A recycled row may still show the pdf icon, so every other type, null included,
            // restores the drawable saved in the tag.
            when(bean.fileType){
                "pdf"->{
                    holder.itemView.iv.setImageResource(R.mipmap.ic_oa_file_pdf)
                }
                else->{
                    holder.itemView.iv.setImageDrawable(holder.itemView.iv.tag as? Drawable)
                }
            }


            super.onBindViewHolder(holder, bean)
        }
    }
}
