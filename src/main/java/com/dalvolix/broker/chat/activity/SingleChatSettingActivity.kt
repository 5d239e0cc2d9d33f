/*
 * Settings screen for a one-to-one chat with two checkbox images: message ignore and stick to top.
 * The ignore state is read from and written to the NIM FriendService for the account in the
 * DSingleChatInfo extra. The stick state starts from that extra and is changed through
 * UpdateChatStickTopUseCase. Each flag and its image change only after its request succeeds. Both
 * images use setMultipleClick, so taps within 500 ms of the last accepted tap are dropped.
 */
package com.dalvolix.broker.chat.activity

import android.view.View
import android.widget.ImageView
import android.support.v4.content.ContextCompat
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.melvovel.utils.StatusBarUtil
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.api.usecase.UpdateChatStickTopUseCase
import com.dalvolix.broker.model.event.EStickTopChange
import com.dalvolix.broker.model.extra.DSingleChatInfo
import com.dalvolix.broker.model.param.UpdateStickTopParam

class SingleChatSettingActivity : AbstractActivity() {

    internal var dSingleChatInfo: DSingleChatInfo? = null
    /**
     * True means notifications for this account are off; it holds the inverse of
     * isNeedMessageNotify.
     */
    internal var isMsgIgnoreChecked = false
    private var isChatStickChecked: Boolean = false
    private var updateChatStickTopUseCase: UpdateChatStickTopUseCase? = null

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white,
            mContext.getText(R.string.text_setting), "", 0, "")
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        dSingleChatInfo = activityExtras as DSingleChatInfo
        val friendService = NIMClient.getService(FriendService::class.java)
        // A peer that needs notification gives false here, so the ignore box starts unchecked.
        isMsgIgnoreChecked = !friendService.isNeedMessageNotify(dSingleChatInfo!!.account)
        setMsgIgnoreStatus()
        findViewById<ImageView>(R.id.ivMsgIgnore).setMultipleClick {
            showLoadingDialog()
            // Passing the current ignore flag as the notify value flips the setting. For example,
            // if ignore is true (notify off), notify is set to true, and onSuccess then negates
            // the flag to false.
            NIMClient.getService(FriendService::class.java).setMessageNotify(dSingleChatInfo!!.account, isMsgIgnoreChecked).setCallback(object: RequestCallback<Void> {
                override fun onSuccess(v: Void?) {
                    closeLoadingDialog()
                    isMsgIgnoreChecked = !isMsgIgnoreChecked
                    setMsgIgnoreStatus()
                    showToast("设置成功")
                }

                override fun onFailed(code: Int) {
                    closeLoadingDialog()
                    showToast("设置失败")
                }

                override fun onException(throwable: Throwable?) {
                    closeLoadingDialog()
                    showToast(throwable.toString())
                }
            })
        }
        // The starting stick state comes from the extra, not from a server query.
        isChatStickChecked = dSingleChatInfo!!.isStickTop
        setStickTopStatus()
        findViewById<ImageView>(R.id.ivChatStick).setMultipleClick {
            // Requests the opposite of the shown state; the flag itself changes only in
            // onRequestSuccess.
            executeUpdateChatStickTop(!isChatStickChecked)
        }
    }

    private fun setStickTopStatus() {
        findViewById<ImageView>(R.id.ivChatStick).setImageResource(if (isChatStickChecked) R.mipmap.ic_box_checck else R.mipmap.ic_box_uncheck)
    }

    internal fun setMsgIgnoreStatus () {
        findViewById<ImageView>(R.id.ivMsgIgnore).setImageResource(if (isMsgIgnoreChecked) R.mipmap.ic_box_checck else R.mipmap.ic_box_uncheck)
    }

    private fun executeUpdateChatStickTop(isTop: Boolean) {
        showLoadingDialog()
        val updateStickTopParam = UpdateStickTopParam()
        // tid carries the peer account, isGroup 0 marks a single chat, and isTop is sent as 1 or
        // 0.
        updateStickTopParam.tid = dSingleChatInfo!!.account
        updateStickTopParam.isGroup = 0
        updateStickTopParam.isTop = if (isTop) 1 else 0
        // Builds the use case on the first toggle and reuses it for later toggles with a new
        // param.
        updateChatStickTopUseCase = if (null == updateChatStickTopUseCase) UpdateChatStickTopUseCase() else updateChatStickTopUseCase
        updateChatStickTopUseCase!!.setParam(updateStickTopParam)
        updateChatStickTopUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                closeLoadingDialog()
                showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                closeLoadingDialog()
                // The flag is negated to match the request that just succeeded, then the image is
                // redrawn from it.
                isChatStickChecked = !isChatStickChecked
                setStickTopStatus()
                // Posts the value that was requested, so RxBus subscribers get the new stick
                // state.
                RxBus.get().post(EStickTopChange(isTop))
            }

        })
    }

    override fun onDestroy() {
        if (updateChatStickTopUseCase != null) {
            updateChatStickTopUseCase!!.unSubscriber()
            // The field is set to null after unsubscribing, so no later toggle can reach the
            // released use case.
            updateChatStickTopUseCase = null
        }
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_single_chat_setting
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }
}
