/*
 * Profile screen of the app that shows the user's avatar, name and company and opens the personal
 * data, tax calculator, loan calculator, password and money list screens. initViews wires the
 * buttons, calls onSelect to fetch user info once and registers with EventBus. A successful fetch
 * stores the data in MyApplication.userData, and initUserData renders the views from that shared
 * field. It renders both after the fetch and whenever a UserEvent is posted. The EventBus
 * registration made in initViews is released in onDestroy.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.utils.getColorById
import com.google.gson.JsonObject
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.estate.event.UserEvent
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.LoansCalculatorUI
import com.dalvolix.broker.estate.ui.MoneyListUI
import com.dalvolix.broker.estate.ui.PersonalDataUI
import com.dalvolix.broker.estate.ui.ResetPassUI
import com.dalvolix.broker.estate.ui.TaxationCalculatorUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeMineFm : LoadingFm() {
    override val layout = R.layout.fm_mine
    override fun initViews() {
        setContentView(view!!.findViewById<AutoLinearLayout>(R.id.contentView))
        //按刘海高度设置顶部栏的高度和颜色
        view!!.findViewById<View>(R.id.topView)
            .post { setTopView(NotchUtil.getNotchHeight(activity), activity.getColorById(R.color.actionBarColor)) }
        showTitle(true, "我的")
        showRightText(false, "退出登录")
        view!!.findViewById<FrameLayout>(R.id.titleLayout).setPadding(0, 0, 0, 0)
        view!!.findViewById<TextView>(R.id.btnPersonalData).setMultipleClick {
            context.openUI(PersonalDataUI::class.java)
        }
        view!!.findViewById<TextView>(R.id.btnTaxationCalculator).setMultipleClick {
            context.openUI(TaxationCalculatorUI::class.java)
        }
        view!!.findViewById<TextView>(R.id.btnLoansCalculator).setMultipleClick {
            context.openUI(LoansCalculatorUI::class.java)
        }
        view!!.findViewById<TextView>(R.id.btnResetPass).setMultipleClick {
            context.openUI(ResetPassUI::class.java)
        }
        // Starts the first user-info fetch here; onSelect's body ignores both index and button, so
        // 0 and null are placeholders.
        onSelect(0, null)
        view!!.findViewById<TextView>(R.id.btnSincerity).setMultipleClick {
            context.startActivity(Intent(context, MoneyListUI::class.java))
        }
        // Registered only after every view is bound, so UserDataChangeEvent can always find the
        // views it writes to.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Pairs with the register in initViews; without it EventBus keeps a reference to the
        // destroyed fragment and later events would call view!! on it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Ignores the event's contents and re-renders from whatever MyApplication.userData holds at
     * that moment.
     */
    @Subscribe
    fun UserDataChangeEvent(event: UserEvent) {
        initUserData()
    }

    override fun onSelect(index: Int, button: HomeTabButton?) {
        // Fetches only while both isLoading and isSuccess are false; otherwise repeat selections
        // do nothing.
        if (!isLoading && !isSuccess) {
            showLoadingView()
            context.jsonHttp(ApiUrl.USER_INFO(), JsonObject()) { success, result ->
                val userBean = JsonUtil.getBean(result, UserBean::class.java)
                // The bean may be null if parsing fails; in that case the failure branch runs even
                // when success is true.
                if (success && userBean != null && userBean.httpCheck()) {
                    userBean.data?.let {
                        MyApplication.userData = it
                        showContentView()
                        initUserData()
                    }
                } else {
                    // The message is built from the raw result and the possibly null bean.
                    showFailureView(getFailureMsg(context, result, userBean))
                }
            }
        }
    }

    private fun initUserData() {
        // With no stored user data, the avatar, name and company views are left unchanged.
        MyApplication.userData?.let {
            GlideUtil.loadAvatar(context, it.headIcon, view!!.findViewById<ImageView>(R.id.ivAvatar))
            view!!.findViewById<TextView>(R.id.tvName).text = it.realName
            view!!.findViewById<TextView>(R.id.tvCompany).text = it.companyName
        }
    }

    private fun setTopView(height: Int, color: Int) {
        // Skipped entirely if the fragment has no activity by the time the posted runnable
        // executes.
        activity?.runOnUiThread {
            // A height of 0 or less leaves topView at its layout height and original background.
            if (height > 0) {
                val params = view!!.findViewById<View>(R.id.topView)
                    .layoutParams
                params.height = height
                view!!.findViewById<View>(R.id.topView).layoutParams = params
                view!!.findViewById<View>(R.id.topView).setBackgroundColor(color)
            }
        }
    }
}
