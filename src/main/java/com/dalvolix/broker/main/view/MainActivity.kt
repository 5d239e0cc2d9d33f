/*
 * Hosts the app's four bottom tabs (messages, workbench, articles, mine) in one container and
 * keeps the chat SDK login alive while the screen exists. Each tab click lazily creates its
 * fragment once, swaps it into the container, recolours the status bar and restyles the tab bar
 * through changeTab. The starting tab comes from the launch intent and can be changed later by a
 * new intent, which may also carry chat notification messages to open. Two online-status observers
 * are registered on startup: one retries the chat login with a capped counter, the other prompts
 * for a new login once the SDK will not log in on its own. onDestroy removes both.
 */
package com.dalvolix.broker.main.view

import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.melvovel.utils.StatusBarUtil
import com.melvovel.utils.getColorById
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.chat.ConnUIKit
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.ui.LoginUI
import com.dalvolix.broker.main.view.article.ArticleFragment
import com.dalvolix.broker.main.view.mine.MineFragment
import com.dalvolix.broker.main.view.msg.MsgTabFragment
import com.dalvolix.broker.main.view.work.WorkbenchTabFragment
import com.dalvolix.broker.model.entity.EPerformClickMsg

class MainActivity : AbstractActivity() {

    /**
     * Fragment caches, one per tab; each is null until its tab is first clicked and is then reused
     * on every later click.
     */
    private var msgFragment: MsgTabFragment? = null
    private var workbenchFragment: WorkbenchTabFragment? = null
    private var articleFragment: ArticleFragment? = null
    private var mineFragment: MineFragment? = null

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun getToolbarParam(): ToolbarParam? = null

    override fun isNeedToolbar(): Boolean = false

    override fun initView() {
        super.initView()

        //关闭除本页面外的所有页面
        ActivityUtils.finishAllActivitiesExceptNewest()

        // The four tab handlers follow the same order: create or reuse the fragment, show it in
        // flContainer, set the status bar for that tab, then mark only this tab as selected.
        findViewById<TextView>(R.id.tvTabMsg).setMultipleClick {
            msgFragment = msgFragment ?: MsgTabFragment()
            switchFragmentView(R.id.flContainer,msgFragment!!)
            StatusBarUtil.setColorNoTranslucent(mActivity,getColorById(R.color.actionBarColor),false,false)
            changeTab(true,false,false,false)
        }
        findViewById<TextView>(R.id.tvTabWork).setMultipleClick {
            workbenchFragment = workbenchFragment ?: WorkbenchTabFragment()
            switchFragmentView(R.id.flContainer,workbenchFragment!!)
            StatusBarUtil.setColorNoTranslucent(mActivity,Color.WHITE,true,false)
            changeTab(false,true,false,false)
        }
        findViewById<TextView>(R.id.tvTabArticle).setMultipleClick {
            articleFragment = articleFragment ?: ArticleFragment()
            switchFragmentView(R.id.flContainer,articleFragment!!)
            StatusBarUtil.setColorNoTranslucent(mActivity,Color.WHITE,true,false)
            changeTab(false,false,true,false)
        }
        findViewById<TextView>(R.id.tvTabMine).setMultipleClick {
            mineFragment = mineFragment ?: MineFragment()
            switchFragmentView(R.id.flContainer,mineFragment!!)
            StatusBarUtil.setColorNoTranslucent(mActivity,Color.TRANSPARENT,false,false)
            changeTab(false,false,false,true)
        }

        // Runs after the click handlers are set, because initTabData picks the start tab by
        // calling performClick on them.
        initTabData(intent)
        listenNimStatus()

        //监听被踢下线
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, true)
    }

    /**
     * 重连机制
     */
    private fun listenNimStatus(){
        // Compares status names as strings. LOGINED resets the retry counter and sets the stored
        // imId as the chat account; LOGINING and CONNECTING wait; KICKOUT does nothing; every
        // other status triggers reLogin.
        val statusObserver: Observer<StatusCode> = Observer {
            val logining = StatusCode.LOGINING.name
            val connecting = StatusCode.CONNECTING.name
            val logined = StatusCode.LOGINED.name
            val kickout = StatusCode.KICKOUT.name
            val status = it.name
            Logger.e("聊天登录状态：" + status)
            when {
                //被踢下线不重新连接
                status.contentEquals(kickout) -> {
                    println()
                }

                else -> {
                    if (status.contentEquals(logined) || status.contentEquals(connecting) || status.contentEquals(logining)) {
                        //已登录或正在连接、登录时，不重连

                        if (status.contentEquals(logined)) {
                            retryLoginCount = 0
                            ConnUIKit.setAccount(SPUtils.getInstance().getString("imId", ""))
                        }
                    } else {
                        reLogin()
                    }
                }
            }
        }
        // The true flag registers the observer; the reference is kept so onDestroy can unregister
        // the same instance.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(statusObserver,true)
        nimStatusObserver = statusObserver
        NIMClient.getService(AuthService::class.java).openLocalCache(MyApplication.loginInfo?.imId)
    }

    /**
     * Held only so onDestroy can unregister it; stays null until listenNimStatus has run.
     */
    private var nimStatusObserver: Observer<StatusCode>? = null

    /**
     * Counts reLogin attempts since the last LOGINED status; the status observer sets it back to
     * 0.
     */
    private var retryLoginCount = 0
    /**
     * Logs in again with the imId and imToken of the current login info and sets the chat account.
     * The guard lets calls through while the count is 0 to 10, so at most 11 attempts run between
     * two LOGINED events.
     */
    private fun reLogin(){
        if (retryLoginCount>10){
            return
        }
        //聊天登录
        val account  = MyApplication.loginInfo?.imId
        val token = MyApplication.loginInfo?.imToken
        Logger.e("重新登录聊天，imId=${account}")
        NimUIKitImpl.login(LoginInfo(account, token), null)
        ConnUIKit.setAccount(account)

        retryLoginCount++
    }

    /**
     * Exactly one flag is expected to be true: that tab gets the selected text colour and selected
     * top icon, the other three get the normal colour and icon.
     */
    private fun changeTab(isSelectMsgTab:Boolean, isSelectWorkTab:Boolean, isSelectArticleTab:Boolean, isSelectMineTab:Boolean){
        findViewById<TextView>(R.id.tvTabMsg).setTextColor(ContextCompat.getColor(bindContext,if(isSelectMsgTab)R.color.c_c8000b else R.color.c_b6b6b6))
        findViewById<TextView>(R.id.tvTabMsg).setCompoundDrawablesRelativeWithIntrinsicBounds(0,if(isSelectMsgTab)R.mipmap.tb_msg_selected else R.mipmap.tb_msg_normal,0,0)
        findViewById<TextView>(R.id.tvTabWork).setTextColor(ContextCompat.getColor(bindContext,if(isSelectWorkTab)R.color.c_c8000b else R.color.c_b6b6b6))
        findViewById<TextView>(R.id.tvTabWork).setCompoundDrawablesRelativeWithIntrinsicBounds(0,if(isSelectWorkTab)R.mipmap.tb_work_selected else R.mipmap.tb_work_normal,0,0)
        findViewById<TextView>(R.id.tvTabArticle).setTextColor(ContextCompat.getColor(bindContext,if(isSelectArticleTab)R.color.c_c8000b else R.color.c_b6b6b6))
        findViewById<TextView>(R.id.tvTabArticle).setCompoundDrawablesRelativeWithIntrinsicBounds(0,if(isSelectArticleTab)R.mipmap.tb_article_selected else R.mipmap.tb_article_normal,0,0)
        findViewById<TextView>(R.id.tvTabMine).setTextColor(ContextCompat.getColor(bindContext,if(isSelectMineTab)R.color.c_c8000b else R.color.c_b6b6b6))
        findViewById<TextView>(R.id.tvTabMine).setCompoundDrawablesRelativeWithIntrinsicBounds(0,if(isSelectMineTab)R.mipmap.tb_mine_selected else R.mipmap.tb_mine_normal,0,0)
    }

    /**
     * A missing INDEX extra gives 0 and opens the messages tab; a value outside 0 to 3 matches no
     * branch, so no tab is clicked and the current one stays.
     */
    private fun initTabData(intent: Intent) {
        when (intent.getIntExtra(AppConfig.INDEX, 0)) {
            0 -> findViewById<TextView>(R.id.tvTabMsg)?.performClick()
            1 -> findViewById<TextView>(R.id.tvTabWork)?.performClick()
            2 -> findViewById<TextView>(R.id.tvTabArticle)?.performClick()
            3 -> findViewById<TextView>(R.id.tvTabMine)?.performClick()

        }
    }

    /**
     * Also delivers intents from chat notifications while this activity already exists.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val messages = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")
            // Only a non-empty list is handled; only its first element is used and it is cast to
            // IMMessage.
            if (messages is ArrayList<*>  && !messages.isEmpty()){
                //切换到消息界面
                findViewById<TextView>(R.id.tvTabMsg).performClick()

                //发送消息点击通知
                val msg = messages[0] as IMMessage
                // Switches to the messages tab first, then posts the session id over RxBus.
                RxBus.get().post(EPerformClickMsg(msg.sessionId))
            }

            // Runs for every new intent, so an intent without INDEX ends on the messages tab.
            initTabData(intent)
        }
    }

    /**
     * Starts the home screen as a new task instead of calling super, so Back leaves this activity
     * running rather than finishing it.
     */
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }


    /**
     * Registered in initView. UNLOGIN is ignored; any status for which wontAutoLogin is true shows
     * a dialog with no cancel option whose confirm button starts LoginUI.
     */
    private val userStatusObserver: Observer<StatusCode> = object : Observer<StatusCode> {
        override fun onEvent(code: StatusCode) {
            Logger.e("IMLogin", "状态变化：状态码:$code")
            if (code == StatusCode.UNLOGIN) return
            if (code.wontAutoLogin()) {
                MessageDialog(this@MainActivity)
                        .setMessage("您的登录信息已过期，请重新登录")
                        .setNoCancelStyle()
                        .setConfirmClick(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                LoginUI.star(this@MainActivity)
                            }
                        })
                        .show()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super so the status observers do not outlive the activity.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, false)
        nimStatusObserver?.let { NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(it, false) }
        super.onDestroy()
    }

}
