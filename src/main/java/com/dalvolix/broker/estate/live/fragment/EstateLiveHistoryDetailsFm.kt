/*
 * Shows a pull-to-refresh list with a header image and a bottom share button. initViews sets the
 * layout manager, header, spacing and adapter on pullView's recycler, then shows bottomLayout. The
 * share dialog is created on the first tap and reused afterwards. For platform entries, a chosen
 * target becomes a web share sent through ShareAction. Tapping the header image opens
 * EstatePostLiveUi.
 */
package com.dalvolix.broker.estate.live.fragment

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.live.dialog.LiveShareDialog
import com.dalvolix.broker.estate.live.ui.EstatePostLiveUi
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.mall_live_fm_3.*

/**
 * 历史
 */
class EstateLiveHistoryDetailsFm : BaseFm() {

    override val layout: Int = R.layout.mall_live_fm_3

    private var isInit = false
    private var categoryId: String? = null
    // Assigned in initViews, and reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var adapter: Adapter
    private lateinit var headerView: View
    // Stays null until the first tap on btnShare, which creates and keeps the dialog.
    private var shareDialog: LiveShareDialog? = null

    // Chainable so the id can be set right after construction.
    fun setCategoryId(id: String?): EstateLiveHistoryDetailsFm {
        categoryId = id
        return this
    }

    override fun initViews() {
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val inflater = LayoutInflater.from(context)
        // Passing the recycler as parent with attachToRoot false gives the header proper layout
        // params while addHeaderView does the attaching.
        headerView = inflater.inflate(R.layout.estate_live_fm3_head, pullView.swipeRecyclerView, false)
        pullView.swipeRecyclerView.addHeaderView(headerView)
        val paddingV = DisplayUtil.dp2px(context, 15f)
        val paddingH = DisplayUtil.dp2px(context, 8f)
        // Uses 15dp at three border positions and 8dp at one, with 8dp between items; if dp2px
        // scales by a density of 2.0, that is 30px and 16px.
        pullView.swipeRecyclerView.addItemDecoration(LinearDecoration(context).setBorder(paddingV, paddingH, paddingV, paddingV).setSize(paddingH))
        adapter = Adapter(context)
        pullView.adapter = adapter
        pullView.setPullEnable(true, true)
        bottomLayout.visibility = View.VISIBLE
        btnShare.setOnClickListener {
            if (shareDialog == null) {
                // The lambda runs after the dialog has dismissed itself.
                shareDialog = LiveShareDialog(context) {
                    if (it.type == SHARE_MEDIA.MORE) {
                        // 复制链接暂无处理
                        it.icon
                    } else {
                        val umWeb = UMWeb("http://www.baidu.com")
                        umWeb.title = "标题"
                        umWeb.description = "描述"
                        // The cast throws ClassCastException if the fragment's context is not an
                        // Activity, and the null callback means no share result is reported back.
                        ShareAction(context as Activity).setPlatform(it.type).withMedia(umWeb).setCallback(null).share()
                    }
                }
            }
            shareDialog!!.show()
        }
        headerView.findViewById<ImageView>(R.id.iv).setMultipleClick {
            context.openUI(EstatePostLiveUi::class.java)
        }
    }

    override fun onSelect(index: Int, button: HomeTabButton?) {

    }

    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
                RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_live_history_house1, parent, false))

        /**
         * Always reports ten rows, independent of any list held by the base adapter.
         */
        override fun getItemCount(): Int = 10

    }
}
