/*
 * Shows one store recruitment record fetched by company id, with text fields, a tag list and a
 * picture banner, and adds the device location to the request when it can get one. onCreate sets
 * up the views and asks for location permission. If permission is denied, details load once with
 * no location. If it is granted, the Baidu location client starts, and the first good fix triggers
 * the load. The isSuccess flag is shared by the permission callback, the location listener and the
 * settings dialog, so the details load with the dialog path only until one response succeeds.
 */
package com.dalvolix.broker.estate.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BannerAdapter
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.StoreRecruitmentDetailsBean
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast

import kotlinx.android.synthetic.main.item_store_recruitment_info_tag.view.*
import kotlinx.android.synthetic.main.ui_store_recruitment_info.*

class StoreRecruitmentInfoUI : ActionBarUI()
{

    // Company id from the launching intent, sent as "companyId" in every details request,
    // including pull-to-refresh.
    private var id_2 = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_store_recruitment_info)
        showBack(true, 0)
        showTitle(true, intent.getStringExtra(AppConfig.Title))

        id_2 = intent.getStringExtra(AppConfig.Id)

        // The content stays hidden until the first successful response makes it visible, so no
        // empty fields show while waiting.
        contentView.visibility = View.GONE
        banner = findViewById(R.id.banner)
        bannerAdapter = BannerAdapter(this)
        refreshLayout.setColorSchemeResources(R.color.loadingColor)
        refreshLayout.setOnRefreshListener {
            loadDetailsData(true)
        }

        tagRecycler.layoutManager = FlexboxLayoutManager(this)
        tagRecycler.isNestedScrollingEnabled = false
        tagRecycler.addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 8f), DisplayUtil.dp2px(this, 8f)))
        itemTagAdapter = ItemTagAdapter(this)
        tagRecycler.adapter = itemTagAdapter


        // The first details load waits on this result: a denial loads at once with no location,
        // and a grant defers loading to the location listener's first fix.
        RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { aBoolean ->
                    if (!aBoolean)
                    {
                        showToast(this, "获取定位权限失败，无法定位")
                        if (!isSuccess)
                        {
                            loadDetailsData(false)
                        }
                    } else
                    {
                        initLocation()
                    }
                }

    }



    // Set to true only after a response passes every check in loadDetailsData and is never reset
    // here. After that, new location fixes, a later denial or the dialog's cancel button do not
    // reload.
    var isSuccess = false
    fun loadDetailsData(isPull: Boolean)
    {
        val json = JsonObject()
        json.addProperty("companyId", id_2)
        // With no stored location, the safe call yields null and toString gives the text "null",
        // so both lat and lng are sent as "null".
        json.addProperty("lat", MyApplication.location?.latitude.toString())
        json.addProperty("lng", MyApplication.location?.longitude.toString())

        // The same callback serves both request paths. Its isSuccess parameter shadows the field,
        // which is why the field is written as this.isSuccess below.
        val back = { isSuccess: Boolean, json: String ->
            val data = JsonUtil.getBean(json, StoreRecruitmentDetailsBean::class.java)
            if (isSuccess && data != null && data.httpCheck() && data.data != null)
            {
                refreshLayout.setRefreshResult(true)
                contentView.visibility = View.VISIBLE
                this.isSuccess = true
                tvName.text = data.data!!.name
                tvAddress.text = data.data!!.address
                // A null workTime shows the fixed fallback text instead of an empty field.
                tvExperience.text = data.data!!.workTime ?: "暂无特殊要求"
                tvEducationalBackground.text = data.data!!.education
                tvAge.text = data.data!!.age
                tvJuli.text = data.data!!.distance
                itemTagAdapter.resetNotify(data.data!!.tags)
                banner.setPages(bannerAdapter, data.data!!.pictureList)


//                分享按钮
                btnHaiBao.setMultipleClick {
                    StoreRecruitmentShareUi.startUI(this,data.data!!.sharePicture)
                }

            } else
            {
                refreshLayout.setRefreshResult(false)
                showFailureToast(json, data)
            }
        }


        // Pull-to-refresh sends the request through jsonHttp. Every load from the permission
        // callback or the location listener uses dialogJsonHttp with true.
        if (isPull)
        {
            jsonHttp(ApiUrl.getRecruitmentInfo(), json, back)
        } else
        {
            dialogJsonHttp(true, ApiUrl.getRecruitmentInfo(), json, back)
        }
    }


    private var locationClient: LocationClient? = null
    private var locationOption: LocationClientOption? = null
    // Runs only after location permission is granted, so locationClient stays null when permission
    // is denied. The lifecycle methods below guard for that.
    private fun initLocation()
    {
        locationClient = LocationClient(this)
        locationOption = LocationClientOption()

        locationClient?.registerLocationListener(clockInLocationListener)
        locationOption?.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        locationOption?.setCoorType("bd09ll")

        // Asks for a fix every 1000 ms, so the listener keeps firing. Only fixes that arrive
        // before the first successful load start a request.
        locationOption?.scanSpan = 1000//定位请求的间隔，单位ms

        locationOption?.setIsNeedAddress(true)
        locationOption?.setIsNeedLocationDescribe(true)
        locationOption?.setNeedDeviceDirect(false)
        locationOption?.setLocationNotify(true)
        locationOption?.setIgnoreKillProcess(true)
        locationOption?.setIsNeedLocationDescribe(true)//需要位置描述信息
        locationOption?.setIsNeedLocationPoiList(true)
        locationOption?.SetIgnoreCacheException(false)
        locationOption?.setOpenGps(true)
        locationOption?.setIsNeedAltitude(false)//不需要海拔高度信息
        locationOption?.setOpenAutoNotifyMode()
        locationClient?.locOption = locationOption
        locationClient?.start()
    }

    override fun onPause()
    {
        super.onPause()
        locationClient?.stop()
    }

    // Restarts only a client that exists and was stopped in onPause.
    override fun onResume()
    {
        super.onResume()
        if (locationClient != null && !locationClient!!.isStarted)
            locationClient?.start()
    }

    // The client is stopped before its listener is unregistered, and then both references are
    // dropped.
    override fun onDestroy()
    {
        super.onDestroy()
        locationClient?.stop()
        //注销掉监听
        locationClient?.unRegisterLocationListener(clockInLocationListener)
        locationClient = null
        locationOption = null
    }

    var messageDialog: MessageDialog? = null
    // Receives every fix from the client started in initLocation.
    private val clockInLocationListener = object : BDAbstractLocationListener()
    {
        override fun onReceiveLocation(location: BDLocation?)
        {
            // Any type other than a GPS or network fix counts as a failure, including a null
            // location, whose safe-call type is null and so matches neither constant.
            if (location?.locType != BDLocation.TypeGpsLocation && location?.locType != BDLocation.TypeNetWorkLocation)
            {
                Log.e("定位", "定位失败,code = " + location?.locType)
                // The dialog is built once and reused for later failed fixes. Confirm opens the
                // system location settings. Cancel loads the details with whatever location is
                // stored, if none has loaded yet.
                if (messageDialog == null)
                {
                    messageDialog =
                            MessageDialog(this@StoreRecruitmentInfoUI)
                                    .setConfirmClick(View.OnClickListener{
                                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                        startActivity(intent)
                                    })
                                    .setCanceClick(View.OnClickListener{
                                        if (!isSuccess)
                                        {
                                            loadDetailsData(false)
                                        }
                                    }).setMessage("请打开位置开关")
                }
                // Failed fixes keep showing the dialog only until the details have loaded once.
                if (!isSuccess)
                {
                    messageDialog?.show()
                }
            } else
            {
                // A good fix is stored app-wide, and loadDetailsData reads its coordinates from
                // there.
                MyApplication.location = location
                if (!isSuccess)
                {
                    loadDetailsData(false)
                }
            }
        }
    }


    // Banner auto-scroll follows onStart and onStop. The banner is assigned in onCreate, which
    // runs before onStart.
    override fun onStart()
    {
        super.onStart()
        if (!banner.isTurning)
        {
            banner.startTurning()//开始滚动
        }
    }

    override fun onStop()
    {
        super.onStop()
        if (banner.isTurning)
        {
            banner.stopTurning()//结束滚动
        }
    }

    companion object
    {
        // Puts the id and title extras that onCreate reads back with the same AppConfig keys.
        fun startUI(context: Context, id: String?, title: String?)
        {
            val intent = Intent(context, StoreRecruitmentInfoUI::class.java)
            intent.putExtra(AppConfig.Id, id)
            intent.putExtra(AppConfig.Title, title)
            context.startActivity(intent)
        }
    }


    lateinit var itemTagAdapter: ItemTagAdapter

    // Binds each tag string to one inflated item. The Flexbox manager set in onCreate wraps the
    // items into rows.
    inner class ItemTagAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext)
    {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder
        {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_recruitment_info_tag, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String)
        {
            super.onBindViewHolder(holder, bean)

            holder.itemView.tvTag.text = bean
        }
    }


    // Paged with String items, and filled with pictureList on each successful load.
    lateinit var banner: ConvenientBanner<String>
    lateinit var bannerAdapter: BannerAdapter
}
