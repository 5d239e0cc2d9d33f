/*
 * Builds a home screen with a rotating banner, a four-column grid of job counts and four shortcut
 * buttons that open management screens or registration menus. Loading runs as a chain: onSelect
 * calls loadBanner, and only a successful banner response goes on to loadStatistics.
 * Pull-to-refresh runs the same chain with isPullRefresh set to true. On that path a failure only
 * stops the refresh spinner, where a first load shows the failure view instead. The inherited
 * isLoading and isSuccess flags, which both callbacks write, decide whether a later onSelect
 * starts another load.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.blankj.utilcode.util.BarUtils
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.view.SwipeRefreshLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BannerHomeAdapter
import com.dalvolix.broker.adapter.HomeStatisticsGridAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.BannerBean
import com.dalvolix.broker.estate.bean.HomeStatisticsBean
import com.dalvolix.broker.estate.bean.JobCountBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.ClientEditUI
import com.dalvolix.broker.estate.ui.ClientManagerUI
import com.dalvolix.broker.estate.ui.EstateManagerUI
import com.dalvolix.broker.estate.ui.HouseRegisterUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_home.*

class HomeFm : LoadingFm() {
    override val layout: Int
        get() = R.layout.fm_home

    // Assigned in initViews, so onStart and onStop need initViews to have run first, or the
    // lateinit access throws.
    private lateinit var banner: ConvenientBanner<BannerBean.Banner>
    private lateinit var adapter: HomeStatisticsGridAdapter
    private lateinit var bannerAdapter: BannerHomeAdapter

    private var menuDialog: MenuDialog? = null

    // These labels must match the branches in showMenuDialog exactly; a label with no matching
    // branch only dismisses the dialog.
    private val shopRegister = mutableListOf("出售登记", "出租登记")
    private val guestRegister = mutableListOf("求购登记", "求租登记")

    // Skips the request while one is in flight or after statistics have once loaded, so switching
    // back to this tab does not reload. The button may be null, as in the call from initViews.
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (isLoading) return
        if (isSuccess) return

        showLoadingView()
        // The status bar background is shown while loading and hidden again by showContentView
        // once statistics arrive.
        requireView().findViewById<View>(R.id.statusBarBg).visibility = View.VISIBLE
        loadBanner(false)
    }

    override fun showContentView() {
        super.showContentView()
        requireView().findViewById<View>(R.id.statusBarBg).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Banner auto-turning runs only while the fragment is started, and the checks avoid
        // starting or stopping it twice.
        if (!banner.isTurning) {
            banner.startTurning()
        }
    }

    override fun onStop() {
        super.onStop()
        if (banner.isTurning) banner.stopTurning()
    }

    override fun initViews() {
        requireView().findViewById<ImageView>(R.id.ivBack).setMultipleClick {
            activity?.finish()
        }
        // Pushes the back icon down by the status bar height so it sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(requireView().findViewById<ImageView>(R.id.ivBack))

        banner = R.id.banner.getView()!!
        setContentView(swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.loadingColor)
        swipeRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads the banner first; statistics follow only if the banner request
                // succeeds.
                loadBanner(true)
            }
        })
        banner.setPageIndicator(intArrayOf(R.mipmap.icon_banner_check, R.mipmap.icon_banner_checked))

        bannerAdapter = BannerHomeAdapter(context_)
        adapter = HomeStatisticsGridAdapter(context_)
        //设置  网格布局管理 （默认垂直方向） ，4列
        recyclerView.layoutManager =
            GridLayoutManager(context_, 4)
        // The first divider argument is 25dp converted to pixels and the second is 0.
        recyclerView
            .addItemDecoration(DefaultGridDecoration(context_).setDivider(
                DisplayUtil.dp2px(
                    context_,
                    25f
                ), 0))
        adapter = HomeStatisticsGridAdapter(context_)
        recyclerView.adapter = adapter

        btnHouseManager.setMultipleClick {
            context_.openUI(EstateManagerUI::class.java)
        }
        btnClientManager.setMultipleClick {
            context_.openUI(ClientManagerUI::class.java)
        }
        btnHouseRegister.setMultipleClick {
            showMenuDialog(shopRegister)
        }
        btnClientRegister.setMultipleClick {
            showMenuDialog(guestRegister)
        }

        // Starts the first load as soon as the views are wired.
        onSelect(0, null)
    }

    // The dialog is created once and reused. Each call replaces its menu list and callback, so the
    // house and client buttons share one instance.
    private fun showMenuDialog(menus:MutableList<String>){
        if (null == menuDialog) {
            menuDialog = MenuDialog(context_)
        }
        menuDialog!!.setMenus(menus) {
            // The Type extra is "1" for the sale and buy labels and "2" for the two rent labels.
            // The sale and rent labels open HouseRegisterUI, and the buy and rent-seeking labels
            // open ClientEditUI.
            when (it) {
                "出售登记" -> {
                    val intent: Intent = Intent(context_, HouseRegisterUI::class.java).apply {
                        putExtra(AppConfig.Type, "1")
                    }
                    context_.startActivity(intent)
                }
                "出租登记" -> {
                    val intent: Intent = Intent(context_, HouseRegisterUI::class.java).apply {
                        putExtra(AppConfig.Type, "2")
                    }
                    context_.startActivity(intent)
                }
                "求租登记" -> {
                    val intent: Intent = Intent(context_, ClientEditUI::class.java).apply {
                        putExtra(AppConfig.Type, "2")
                    }
                    context_.startActivity(intent)
                }
                "求购登记" -> {
                    val intent: Intent = Intent(context_, ClientEditUI::class.java).apply {
                        putExtra(AppConfig.Type, "1")
                    }
                    context_.startActivity(intent)
                }
            }
            menuDialog!!.dismiss()
        }
        menuDialog!!.show()
    }

    private fun loadBanner(isPullRefresh: Boolean) {
        val bodyJson = JsonObject().apply {
            // The request body carries a fixed applicationId, so this call sends
            // {"applicationId":"HouseERP"}.
            addProperty("applicationId", "HouseERP")
        }
        context_.jsonHttp(ApiUrl.GetBanner, bodyJson, { isSuccess, result ->
            val bannerBean = JsonUtil.getBean(result, BannerBean::class.java)
            // A response counts as success only when the transport succeeded, the body parsed into
            // a BannerBean and httpCheck passes. A null bean, such as from an unparsable result,
            // goes to the failure branch.
            if (isSuccess && null != bannerBean && bannerBean.httpCheck()) {
                banner.setPages(bannerAdapter, bannerBean.data)
                loadStatistics(isPullRefresh)
            }
            else {
                // The chain stops here, so isLoading is cleared now; on success it is cleared
                // later in loadStatistics.
                isLoading = false
                val msg = context_.getFailureMsg(result, bannerBean)
                if (isPullRefresh) {
                    swipeRefreshLayout.setRefreshResult(false)
                }
                else {
                    showFailureView()
                }
                // The failure message is toasted on both refresh and first-load failures.
                context_.showToast(msg)
            }
        })
    }

    private fun loadStatistics(isPullRefresh: Boolean) {
        context_.jsonHttp(ApiUrl.GetMyJobsCount(), JsonObject(), { isSuccess, result ->
            isLoading = false
            val statisticsBean = JsonUtil.getBean(result, JobCountBean::class.java)
            if (isSuccess && null != statisticsBean && statisticsBean.httpCheck() && null != statisticsBean.data) {
                showContentView()
                // Qualified with this@HomeFm because the callback's own parameter is also named
                // isSuccess. Setting it true stops later onSelect calls from loading again; only
                // pull-to-refresh reloads after this.
                this@HomeFm.isSuccess = true
                if (isPullRefresh) {
                    swipeRefreshLayout.setRefreshResult(true)
                }

                val dataBean = statisticsBean.data!!
                val houseBean = HomeStatisticsBean(dataBean.houseCount, "房源新增")
                val customerBean = HomeStatisticsBean(dataBean.customerCount, "客源新增")
                val houseApprovedBean = HomeStatisticsBean(dataBean.houseApprovedCount, "房勘")
                val customerReceiveBean = HomeStatisticsBean(dataBean.customerReceiveCount, "带客")
                val keySubmitBean = HomeStatisticsBean(dataBean.keySubmitCount, "钥匙提交")
                val consignBean = HomeStatisticsBean(dataBean.consignCount, "委托")
                val contractBean = HomeStatisticsBean(dataBean.contractCount, "签约")
                // Seven tiles in this fixed order fill the 4-column grid as one row of four and a
                // second row of three.
                adapter.resetNotify(
                    mutableListOf(
                        houseBean,
                        customerBean,
                        houseApprovedBean,
                        customerReceiveBean,
                        keySubmitBean,
                        consignBean,
                        contractBean
                    )
                )
            }
            else {
                // Mirrors loadBanner's failure path: a pull only ends the spinner with a failed
                // result, while a first load shows the failure view.
                val msg = context_.getFailureMsg(result, statisticsBean)
                if (isPullRefresh) {
                    swipeRefreshLayout.setRefreshResult(false)
                }
                else {
                    showFailureView()
                }
                context_.showToast(msg)
            }
        })
    }
}
