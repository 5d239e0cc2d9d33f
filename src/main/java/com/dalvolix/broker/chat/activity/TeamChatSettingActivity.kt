/*
 * Shows settings for one team chat, passed in as the activity extra, and lets the user leave the
 * team, open the member list or rename screens, mute team messages and pin the chat to the top.
 * Muting calls the NIM TeamService directly, while leaving and pinning go through two use cases
 * that are created lazily. Each action shows a loading dialog first, and every success or failure
 * callback closes it. Results are posted on RxBus as the updated DTeamInfo, EQuitTeamChat or
 * EStickTopChange so other screens can react. onDestroy releases the use cases and the bus
 * subscription.
 */
package com.dalvolix.broker.chat.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.api.usecase.OutTeamChatUseCase
import com.dalvolix.broker.model.api.usecase.UpdateChatStickTopUseCase
import com.dalvolix.broker.model.event.EQuitTeamChat
import com.dalvolix.broker.model.event.EStickTopChange
import com.dalvolix.broker.model.extra.DTeamInfo
import com.dalvolix.broker.model.param.TeamIdParam
import com.dalvolix.broker.model.param.UpdateStickTopParam
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class TeamChatSettingActivity : AbstractActivity() {
    private var dTeam: DTeamInfo? = null
    /**
     * Mirrors dTeam.isIgnoreMsg and chooses the icon for ivMsgIgnore; it flips only after the
     * server confirms.
     */
    private var isMsgIgnoreChecked: Boolean = false
    /**
     * Mirrors dTeam.isStickTop and chooses the icon for ivChatStick; like the mute flag, it
     * changes only on success.
     */
    private var isChatStickChecked: Boolean = false
    private var outTeamChatUseCase: OutTeamChatUseCase? = null
    private var updateChatStickTopUseCase: UpdateChatStickTopUseCase? = null
    private var teamInfoDisposable: Disposable? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_team_chat_setting
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_setting), "", 0, "")
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any DTeamInfo posted on the bus replaces dTeam, including the copy this screen posts
        // after muting, so later requests use the latest team info until the subscription is
        // disposed in onDestroy.
        teamInfoDisposable = RxBus.get().toFlowable(DTeamInfo::class.java).subscribe(Consumer { t -> dTeam = t })
    }

    override fun initView() {
        super.initView()
        // The extra must be a DTeamInfo: any other type throws ClassCastException, and every later
        // dTeam!! assumes this cast gave a non-null value.
        dTeam = activityExtras as DTeamInfo
        findViewById<TextView>(R.id.tvOutTeamChat).setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .content("确定要删除并退出吗？")
                    .contentColor(ContextCompat.getColor(mContext, R.color.dark_gray))
                    .positiveText("确定")
                    .negativeText("取消")
                    .canceledOnTouchOutside(false)
                    .onPositive { _, _ -> executeOutTeamChat() }
                    .show()
        }
        // A team with 5 members gives the label 群成员（5）, which uses full-width parentheses.
        val mGroupMember = "群成员（" + dTeam!!.teamMemberCount + "）"
        findViewById<TextView>(R.id.tvGroupMember).text = mGroupMember
        findViewById<TextView>(R.id.tvGroupMember).setMultipleClick {
            toActivity(TeamChatMemberListActivity::class.java, dTeam)
        }
        findViewById<TextView>(R.id.tvGroupName).setMultipleClick {
            toActivity(ModifyTeamChatNameActivity::class.java, dTeam)
        }
        isMsgIgnoreChecked = dTeam!!.isIgnoreMsg
        setMsgIgnoreStatus()
        findViewById<ImageView>(R.id.ivMsgIgnore).setMultipleClick {
            showLoadingDialog()
            val teamService = NIMClient.getService(TeamService::class.java)
            // The requested mode is the opposite of the current one: All when messages are ignored
            // now, and Mute otherwise. The flag is not touched here, so a failed request leaves
            // the checkbox as it was.
            teamService.muteTeam(dTeam!!.teamId, if (isMsgIgnoreChecked) TeamMessageNotifyTypeEnum.All else TeamMessageNotifyTypeEnum.Mute).setCallback(object : RequestCallback<Void> {
                override fun onSuccess(v: Void?) {
                    closeLoadingDialog()
                    isMsgIgnoreChecked = !isMsgIgnoreChecked
                    dTeam!!.isIgnoreMsg = isMsgIgnoreChecked
                    // Posts the same object with its new isIgnoreMsg so subscribers, including
                    // this activity, see the change.
                    RxBus.get().post(dTeam)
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

        isChatStickChecked = dTeam!!.isStickTop
        setStickTopStatus()
        findViewById<ImageView>(R.id.ivChatStick).setMultipleClick {
            // Passes the desired new state; isChatStickChecked is toggled only in the success
            // callback.
            executeUpdateChatStickTop(!isChatStickChecked)
        }
    }

    private fun setStickTopStatus() {
        findViewById<ImageView>(R.id.ivChatStick).setImageResource(if (isChatStickChecked)
            R.mipmap.ic_box_checck else R.mipmap.ic_box_uncheck
        )
    }

    private fun setMsgIgnoreStatus() {
        findViewById<ImageView>(R.id.ivMsgIgnore).setImageResource(if (isMsgIgnoreChecked)
            R.mipmap.ic_box_checck else R.mipmap.ic_box_uncheck
        )
    }


    private fun executeOutTeamChat() {
        showLoadingDialog()
        val param = TeamIdParam()
        param.tid = dTeam!!.teamId

        // The use case is built once and reused, and setParam must run before each execute so it
        // sends the current team id.
        if (outTeamChatUseCase == null) {
            outTeamChatUseCase = OutTeamChatUseCase()
        }

        outTeamChatUseCase!!.setParam(param)
        outTeamChatUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                closeLoadingDialog()
                showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                closeLoadingDialog()
                // Subscribers get the id of the team that was left before this screen closes.
                RxBus.get().post(EQuitTeamChat(dTeam!!.teamId))
                finishActivity()
            }
        })
    }

    private fun executeUpdateChatStickTop(isTop: Boolean) {
        showLoadingDialog()
        val param = UpdateStickTopParam()
        param.tid = dTeam!!.teamId
        // isGroup is always 1 here, and isTop is sent as 1 to pin or 0 to unpin.
        param.isGroup = 1
        param.isTop = if (isTop) 1 else 0

        if (updateChatStickTopUseCase == null) {
            updateChatStickTopUseCase = UpdateChatStickTopUseCase()
        }

        updateChatStickTopUseCase!!.setParam(param)
        updateChatStickTopUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                closeLoadingDialog()
                showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                closeLoadingDialog()
                isChatStickChecked = !isChatStickChecked
                setStickTopStatus()
                // Saves true under a key made from the team id, so team id 42 gives
                // companyTeamChatStickTopSet42. It stores true whether the chat was pinned or
                // unpinned.
                SPUtils.getInstance().put("companyTeamChatStickTopSet${dTeam!!.teamId}", true)
                // Posts the requested state rather than the flag, and after the toggle above both
                // have the same value.
                RxBus.get().post(EStickTopChange(isTop))
            }
        })
    }

    /**
     * Calls unSubscriber on each use case that exists and clears the reference, then disposes the
     * DTeamInfo subscription, all before the base class tears down.
     */
    override fun onDestroy() {
        if (outTeamChatUseCase != null) {
            outTeamChatUseCase?.unSubscriber()
            outTeamChatUseCase = null
        }
        if (updateChatStickTopUseCase != null) {
            updateChatStickTopUseCase?.unSubscriber()
            updateChatStickTopUseCase = null
        }
        teamInfoDisposable?.dispose()
        teamInfoDisposable = null
        super.onDestroy()
    }
}
