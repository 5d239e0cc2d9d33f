/*
 * Shows the signed-in user's profile summary and a list of action rows, forwarding each row's
 * click to MinePresenter and letting the presenter push name, job and phone text back through the
 * setters and load an image into the avatar it fetches with getAvatar. A top spacer view is
 * resized by resetTopView every time the fragment is set up, resumed or shown or hidden. Every
 * view lookup goes through `view!!`, so these methods may only run while the fragment's root view
 * exists; otherwise they throw.
 */
package com.dalvolix.broker.main.view.mine

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.IMineContract
import com.dalvolix.broker.main.presenter.mine.MinePresenter

class MineFragment : BaseFragment<MinePresenter>(), IMineContract.IMineView {
    override fun createPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }


    /**
     * Sets the spacer's height to five sixths of the notch height, with integer division applied
     * first, so a 100 px notch gives 100 / 6 = 16, then 16 * 5 = 80 px.
     */
    private fun resetTopView() {
        //高度
        var height = NotchUtil.getNotchHeight(mActivity) / 6 * 5
        // With no notch (height 0), falls back to 20 density units, so a screen density of 3.0
        // gives 60 px; below API 19 the spacer stays at 0.
        if (height == 0 && Build.VERSION.SDK_INT >= 19) {
            height = (20 * ScreenUtils.getScreenDensity()).toInt()
        }
        val topView = view!!.findViewById<View>(R.id.topView)!!
        topView.layoutParams.height = height
    }

    /**
     * The spacer is sized before the click handlers are registered; each row handler only calls
     * the matching presenter method and passes no data.
     */
    override fun initView(view: View?) {
        super.initView(view)
        resetTopView()
        this.view!!.findViewById<TextView>(R.id.tvMyData).setMultipleClick {
            mPresenter.clickMyData()
        }
        this.view!!.findViewById<TextView>(R.id.tvModifyPwd).setMultipleClick {
            mPresenter.clickModifyPwd()
        }
        this.view!!.findViewById<TextView>(R.id.tvSwitching).setMultipleClick {
            mPresenter.clickSwitching()
        }
        this.view!!.findViewById<TextView>(R.id.tvStoreRecruitment).setMultipleClick {
            mPresenter.clickStoreRecruitment()
        }
        this.view!!.findViewById<TextView>(R.id.tvLogout).setMultipleClick {
            mPresenter.clickLogout()
        }
    }

    /**
     * Called when the fragment is hidden or shown inside its host, so the spacer is recalculated
     * there as well as in onResume; the safe call skips the presenter if it is still null.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        resetTopView()
        mPresenter?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        resetTopView()
        mPresenter?.onResume()
    }

    /**
     * The safe `?.let` leaves the text unchanged if the id is missing from the layout, but
     * `view!!` still throws if the root view is gone.
     */
    override fun setName(text: String) {
        view!!.findViewById<TextView>(R.id.tvUserName)?.let {
            it.text = text
        }
    }

    override fun setJob(text: String) {
        view!!.findViewById<TextView>(R.id.tvJob)?.let {
            it.text = text
        }
    }

    override fun setTel(text: String) {
        view!!.findViewById<TextView>(R.id.tvPhone)?.let {
            it.text = text
        }
    }

    /**
     * Returns the rounded avatar typed as a plain ImageView, so the presenter can load an image
     * without depending on RoundedImageView.
     */
    override fun getAvatar(): ImageView? {
        return view!!.findViewById<RoundedImageView>(R.id.ivAvatar)
    }
}
