package com.dalvolix.broker.estate.ui

import android.os.Bundle
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.WelcomeAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.dialog.PrivacyPolicyDialog
import com.dalvolix.broker.estate.dialog.PrivacyPolicyNextDialog
import com.dalvolix.broker.utils.PreferenceUtils
import kotlinx.android.synthetic.main.ui_welcome.*

/**
 * The launcher. On the first run it asks for the privacy policy, then shows the intro pages, whose
 * last page opens LoginUI (WelcomeAdapter); later runs go straight to LoginUI.
 */
class WelcomeUI : BaseUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PreferenceUtils.getPrefBoolean(this, AppConfig.IS_FIRST, true)) {
            LoginUI.star(this)
            finish()
            return
        }
        setContentView(R.layout.ui_welcome)
        showPrivacyPolicy()
    }

    /** "2" is agreed; a refusal explains why it is needed, then asks again. */
    private fun showPrivacyPolicy() {
        PrivacyPolicyDialog(this) {
            if (it == "2") viewPager.adapter = WelcomeAdapter(this)
            else PrivacyPolicyNextDialog(this) { showPrivacyPolicy() }.setTvMsg().show()
        }.setTvMsg().show()
    }
}
