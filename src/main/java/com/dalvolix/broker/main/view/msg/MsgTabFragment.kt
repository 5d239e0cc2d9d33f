/*
 * Shows the message tab: a vertical list of recent chats with a system-notice header row, a top
 * spacer sized to the screen notch, and a popup menu in the top bar. Taps, long presses and menu
 * choices go to MsgTabPresenter, which updates the screen through setUnReadMsgCount,
 * notifyItemRemove and notifyItemChange. The header is created in initData, so setUnReadMsgCount
 * must not run before it. onResume and onPause set the chatting account on the NIM message
 * service, and the presenter is asked to refresh each time the tab is resumed or unhidden.
 */
package com.dalvolix.broker.main.view.msg

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import android.support.v4.content.ContextCompat
import com.melvovel.mvp.fragment.BaseListFragment
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.bang.NotchUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.RecentChatAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.IMsgTabContract
import com.dalvolix.broker.main.presenter.msg.MsgTabPresenter
import com.dalvolix.broker.model.entity.RecentChatContact
import com.dalvolix.broker.utils.getNotifyText

/**
 * 消息
 */

class MsgTabFragment : BaseListFragment<MsgTabPresenter, RecentChatContact>(), IMsgTabContract.IMsgTabView {

    /**
     * Header row for the system notice; lateinit and assigned only in initData, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var notifyView: View

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun createPresenter(): MsgTabPresenter {
        return MsgTabPresenter(this)
    }


    override fun getRecyclerViewAdapter(): BaseQuickAdapter<RecentChatContact, BaseViewHolder> {
        return RecentChatAdapter()
    }

    private fun resetTopView() {
        // Integer division runs before the multiply, so a notch of 80 px gives 80 / 6 = 13, then
        // 13 * 5 = 65 px. A negative result becomes 0. A zero result on API 19 and above becomes
        // 20 dp in pixels, for example 60 px at density 3.
        var height = NotchUtil.getNotchHeight(mActivity) / 6 * 5
        if (height >= 0) {
            // 无刘海时使用默认状态栏高度
            if (height == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                height = (20 * ScreenUtils.getScreenDensity()).toInt()
            }
        } else {
            height = 0
        }
        requireView().findViewById<View>(R.id.topView).layoutParams.height = height
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The resize is posted to the view's message queue, so it runs after initView returns
        // rather than during it.
        requireView().findViewById<View>(R.id.topView).post { resetTopView() }
        mRefreshLayout?.setPullEnable(true, false)

        requireView().findViewById<ImageView>(R.id.ivMenuContact).setMultipleClick {
            mPresenter.clickContact()
        }

        requireView().findViewById<ImageView>(R.id.ivMenuMore).setMultipleClick {
            showPopMenu()
        }

        // The adapter position is passed straight to the presenter, which resolves it to a chat.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickChatItem(position)
        }
        // A long press opens a one-item list. Choosing the item opens a confirm dialog that
        // touching outside cannot cancel, and only its positive button deletes the row at the
        // position captured by the long press.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            MaterialDialog.Builder(mContext)
                    .items("删除该聊天")
                    .itemsCallback { dialog, _, _, _ ->
                        dialog.dismiss()
                        MaterialDialog.Builder(mContext)
                                .content("确定要删除吗？")
                                .contentColor(
                                        ContextCompat.getColor(
                                                mContext,
                                                R.color.dark_gray
                                        )
                                )
                                .positiveText("确定")
                                .negativeText("取消")
                                .canceledOnTouchOutside(false)
                                .onPositive { _, _ ->
                                    mPresenter.deleteChatItem(position)
                                }
                                .show()
                    }
                    .show()
            // Returning true marks the long press as handled.
            true
        }

    }

    private fun showPopMenu() {
        // rlBar is given only to build layout params; false keeps the inflated menu from being
        // attached to it.
        popMenuView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_menu_home,
                requireView().findViewById<RelativeLayout>(R.id.rlBar), false
        )
        // Each call builds a new view and window and replaces the previous ones. The size is 200
        // by 178 dp converted to pixels, and the window is created focusable.
        popupMenu = PopupWindow(
                popMenuView, (200 * ScreenUtils.getScreenDensity()).toInt(),
                (178 * ScreenUtils.getScreenDensity()).toInt(), true
        )
        popupMenu.showAsDropDown(requireView().findViewById<ImageView>(R.id.ivMenuMore))
        popMenuView.findViewById<TextView>(R.id.tvScan).setMultipleClick {
            // Every menu action dismisses the popup before it runs.
            popupMenu.dismiss()
            val rxPermissions = RxPermissions(mActivity)
            // Scanning needs the camera, so the presenter is called only when the permission is
            // granted; a refusal shows a toast instead.
            rxPermissions.request(android.Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            mPresenter.clickScan()
                        } else {
                            showToast("扫一扫需要你打开相机权限")
                        }
                    }
        }
        popMenuView.findViewById<TextView>(R.id.tvStartGroupChat).setMultipleClick {
            popupMenu.dismiss()
            mPresenter.clickStartGroupChat()
        }

        popMenuView.findViewById<TextView>(R.id.tvSearchContact).setMultipleClick {
            popupMenu.dismiss()
            mPresenter.clickSearchContact()
        }
    }

    /**
     * Assigned only in showPopMenu; the menu's click handlers read it after that assignment.
     */
    private lateinit var popMenuView: View

    private lateinit var popupMenu: PopupWindow

    override fun getLayoutResId() = R.layout.fragmnent_msg_tab


    override fun initData() {
        super.initData()
        //添加通知栏
        notifyView =
                LayoutInflater.from(mContext).inflate(R.layout.head_view_sys_msg, mRecyclerView, false)
        // The header is placed above the chat rows in the adapter.
        mAdapter.addHeaderView(notifyView)
        notifyView.setMultipleClick{
            mPresenter.clickSysMsg()
        }
    }



    override fun setUnReadMsgCount(title: String, content: String, count: Int) {
        notifyView.findViewById<TextView>(R.id.tvTitle).text = title
        notifyView.findViewById<TextView>(R.id.tvNotifyContent).text = content
        // INVISIBLE keeps the badge's space in the layout when the count is 0 or less, so the
        // title and content do not shift. The text is set even while the badge is hidden.
        notifyView.findViewById<TextView>(R.id.tvUnRead).visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
        notifyView.findViewById<TextView>(R.id.tvUnRead).text = count.getNotifyText()

    }

    override fun notifyItemRemove(position: Int) {
        // Removes the row from the adapter's data and updates the list.
        mAdapter.remove(position)
    }

    override fun notifyItemChange(position: Int) {
        mAdapter.notifyItemChanged(position)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
           // Refreshes when the tab is shown again after being hidden.
           mPresenter.onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onRefresh()
        // While the tab is in the foreground, the chatting account is set to the literal "all"
        // with no session type.
        NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.None)

    }


    override fun onPause() {
        super.onPause()
        // Clears that chatting account when the tab leaves the foreground.
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
       super.onActivityCreated(savedInstanceState)
        // Forwards this lifecycle event to the presenter.
        mPresenter.onActivityCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Forwards this lifecycle event to the presenter after the view is torn down.
        mPresenter.onDestroyView()
    }
}
