/*
 * Builds the home screen from a banner, a scrolling notice list and a set of shortcut entries, and
 * forwards every tap to DecorationHomePresenter, either as a position or as a plain call. The
 * presenter sends data back through the view interface methods: banner height, banner urls,
 * notices, autoplay and refresh offset. The hosting activity calls onWindowFocusChanged so that
 * the back button can be moved down by the notch height.
 */
package com.dalvolix.broker.decoration.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.melvovel.mvp.fragment.BaseFragment
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.widget.BannerLayout
import com.sunfusheng.marqueeview.MarqueeView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IDecorationHomeContract
import com.dalvolix.broker.decoration.presenter.DecorationHomePresenter
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.fragment_decoration_home.*

class DecorationHomeFragment : BaseFragment<DecorationHomePresenter>(), IDecorationHomeContract.IDecorationHomeView {

    override fun createPresenter(): DecorationHomePresenter {
        return DecorationHomePresenter(this)
    }

    // Posting to ivBack queues the notch lookup on the view's message queue, so it runs after the
    // current focus callback returns rather than inside it.
    fun onWindowFocusChanged() {
        ivBack.post {
            setTopMargin(NotchUtil.getNotchHeight(mActivity))
        }
    }

    override fun setRefreshTopMargin(height: Int) {
        pullView.setTargetOffsetTopAndBottom(height)
    }

    // Pushes the back button below the notch
    private fun setTopMargin(height: Int) {
        // When mActivity is null, for example after the fragment is detached, the margin is not
        // applied. The cast requires ivBack's parent to be a FrameLayout. Assigning the params
        // back makes the view request a new layout, so the margin takes effect.
        mActivity?.runOnUiThread {
            val layoutParams = ivBack.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = height
            ivBack.layoutParams = layoutParams
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        ivBack.setMultipleClick {
            finishActivity()
        }
        // The banner holds only urls. Each image is loaded through PicLoaderHelper when the banner
        // asks for it to be displayed.
        banner.setImageLoader(object : BannerLayout.ImageLoader {
            override fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
                PicLoaderHelper.loadPic(context, url, imageView)
            }
        })
        banner.setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                // Only the tapped position is passed on, so the presenter has to map it back to
                // the banner data it supplied.
                mPresenter.clickBannerItem(position)
            }
        })
        marqueeView.setOnItemClickListener(object : MarqueeView.OnItemClickListener {
            override fun onItemClick(position: Int, textView: TextView?) {
                mPresenter.clickNotifyItem(position)
            }
        })
        // Each shortcut entry maps one-to-one to a presenter method, so a new entry needs its own
        // matching presenter method.
        tvMoreNotify.setMultipleClick { mPresenter.clickMoreNotify() }
        llProjectQuery.setMultipleClick { mPresenter.clickProjectQuery() }
        llHighSeasProject.setMultipleClick { mPresenter.clickHighSeasProject() }
        llAddProject.setMultipleClick { mPresenter.clickAddProject() }
        llAddFollow.setMultipleClick { mPresenter.clickAddFollow() }
        llAdvocateMaterialManage.setMultipleClick { mPresenter.clickAdvocateMaterialManage() }
        llBaseMaterialManage.setMultipleClick { mPresenter.clickBaseMaterialManage() }
        llModelHouseManage.setMultipleClick { mPresenter.clickModelHouseManage() }
        llProjectManage.setMultipleClick { mPresenter.clickProjectManage() }
        llPatrolManage.setMultipleClick { mPresenter.clickPatrolManage() }
        llReturnVisitManage.setMultipleClick { mPresenter.clickReturnVisitManage() }
    }

    override fun setBannerHeight(height: Int) {
        // The height is changed on the existing params object without assigning it back. Unlike
        // setTopMargin, this does not request a layout by itself, so the change shows on the next
        // layout pass. The safe calls skip the change when the synthetic lookup finds no banner.
        banner?.layoutParams?.height = height
    }

    override fun setBannerList(bannerList: List<String>) {
        banner?.setViewUrls(bannerList)
    }

    override fun setNotifyList(notifyList: List<String>) {
        marqueeView?.startWithList(notifyList)
    }

    override fun setAutoPlayBanner(autoPlay: Boolean) {
        banner?.setAutoPlay(autoPlay)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_decoration_home

}
