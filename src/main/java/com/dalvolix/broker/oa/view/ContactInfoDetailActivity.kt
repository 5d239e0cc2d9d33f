/*
 * Shows one contact's profile screen: the presenter built in createPresenter pushes each field
 * through the set... methods, and this activity only renders them and forwards taps back. Text
 * fields share one rule: an empty value or the literal "暂无" is shown as "暂无". The job line is the
 * exception and is hidden in that case. Taps on back, the circle row and the chat button go to
 * onBackPressed, clickCircle and clickStartChatting.
 */
package com.dalvolix.broker.oa.view

import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IContactInfoDetailContract
import com.dalvolix.broker.oa.presenter.ContactInfoDetailPresenter
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.activity_contact_info_detail.*

class ContactInfoDetailActivity: BaseActivity<ContactInfoDetailPresenter>(), IContactInfoDetailContract.IContactInfoDetailView {

    override fun createPresenter(): ContactInfoDetailPresenter {
        return ContactInfoDetailPresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_contact_info_detail
    }

    // Returns null because isNeedToolbar is false; the layout carries its own back button, ivBack.
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    override fun isNeedToolbar(): Boolean {
        return false
    }

    // The contract's user-avatar view is backed by ivCover in this layout.
    override fun getUserAvatar(): ImageView? {
        return ivCover
    }

    override fun initView() {
        super.initView()
        // Colors the status bar solid actionBarBlueColor, after super.initView has done the base
        // setup.
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        ivBack.setMultipleClick {
            onBackPressed()
        }
        llRenMaiCircle.setMultipleClick {
            mPresenter.clickCircle()
        }
        tvStartChatting.setMultipleClick {
            mPresenter.clickStartChatting()
        }
    }

    override fun setJobDesc(job: String) {
        // Example: "经理" becomes "职务：经理" and is visible; "" or "暂无" sets the text to "暂无", but the
        // view is GONE, so nothing shows.
        tvJobTitleDesc.text = if (job.isEmpty() || job == "暂无") {
            "暂无"
        } else {
            "职务：$job"
        }

        tvJobTitleDesc.visibility = if (job.isEmpty() || job == "暂无") {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun setArea(area: String) {
        tvArea.text = if (area.isEmpty() || area == "暂无") {
            "暂无"
        } else {
            area
        }
    }

    override fun setUserName(name: String) {
        tvUserName.text = if (name.isEmpty() || name == "暂无") {
            "暂无"
        } else {
            name
        }
    }

    override fun setSex(sex: String) {
        // Any string containing "男" gets the man icon; every other value, including an empty one,
        // falls to ic_sex_wuman.
        val sexResId = if (sex.contains("男")) {
            R.mipmap.ic_sex_man
        } else {
            R.mipmap.ic_sex_wuman
        }
        // Puts the icon at the right of the name; the zeros clear the other three sides.
        tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexResId, 0)
    }

    override fun setPhone(phone: String) {
        tvPhone.text = if (phone.isEmpty() || phone == "暂无") {
            "暂无"
        } else {
            phone
        }

        // Each call replaces the row's click handler; ACTION_DIAL opens the dialer prefilled with
        // a tel: Uri built from the phone argument, without placing the call.
        llPhone.setMultipleClick {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            ActivityUtils.startActivity(intent)
        }
    }

    override fun setWeixin(weixin: String) {
        tvWeixin.text = if (weixin.isEmpty() || weixin == "暂无") {
            "暂无"
        } else {
            weixin
        }
    }

    override fun setQQ(qq: String) {
        tvQQ.text = if (qq.isEmpty() || qq == "暂无") {
            "暂无"
        } else {
            qq
        }
    }

    override fun setSignature(signature: String) {
        tvSignature.text = if (signature.isEmpty() || signature == "暂无") {
            "暂无"
        } else {
            signature
        }
    }

    override fun setEmail(email: String) {
        tvEmail.text = if (email.isEmpty() || email == "暂无") {
            "暂无"
        } else {
            email
        }
    }

    override fun setCircleTopDesc(imgList: List<String>) {
        // Cleared first so a repeated call replaces the thumbnails instead of appending to them.
        llRenMaiCircleTopDesc.removeAllViews()
        // Show at most the first six pictures
        if (imgList.size > 6) {
            // subList(0, 6) takes indices 0 through 5, so 9 URLs yield 6 thumbnails, while 4 URLs
            // yield all 4.
            imgList.subList(0, 6).forEach {
                llRenMaiCircleTopDesc.addView(createCircleTopDescImageView(it))
            }
        } else {
            imgList.forEach {
                llRenMaiCircleTopDesc.addView(createCircleTopDescImageView(it))
            }
        }
    }

    private fun createCircleTopDescImageView(cover: String): ImageView {
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // A 42 dp square converted to pixels by density and truncated: at density 3.0 this is 126
        // px, and the 7 dp start margin below becomes 21 px (at 1.5 it is 10.5, truncated to 10).
        imageView.layoutParams = LinearLayout.LayoutParams((42 * ScreenUtils.getScreenDensity()).toInt(), (42 * ScreenUtils.getScreenDensity()).toInt())
        (imageView.layoutParams as LinearLayout.LayoutParams).marginStart = (7 * ScreenUtils.getScreenDensity()).toInt()
        PicLoaderHelper.loadPic(mContext, cover, imageView)

        return imageView
    }

    override fun setChatingBtnVisible(visible: Boolean) {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        tvStartChatting.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
