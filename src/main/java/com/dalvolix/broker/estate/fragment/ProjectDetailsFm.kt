/*
 * Fragment that shows one new-house project: a turning picture banner, a dial button, a long list
 * of headed attribute rows, and buttons that open a picture gallery and a nearby map. The caller
 * passes the project in through setData; initViews reads it once to fill the banner and the text
 * rows. The gallery and map click handlers read the field again when tapped. onStart and onStop
 * start and stop the banner's turning, which needs initViews to have assigned the banner first.
 * When no project or no newHouse part is set, the rows are left as the layout has them.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.bigkoo.convenientbanner.ConvenientBanner
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BannerNewHouseAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.Status
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.ui.HouseGalleryUIXiu
import com.dalvolix.broker.estate.ui.MapNearbyUI
import com.zhy.autolayout.AutoFrameLayout

class ProjectDetailsFm : BaseFm() {

    override val layout = R.layout.fm_project_details

    /**
     * Assigned only in initViews; because it is lateinit, onStart or onStop would throw if they
     * ran before that assignment.
     */
    private lateinit var banner: ConvenientBanner<NewHouseDetailsBean.Pics>
    private lateinit var bannerAdapter: BannerNewHouseAdapter
    /**
     * Stays null until setData is called. While it is null, initViews fills nothing, the gallery
     * opens with no groups and the map button does nothing.
     */
    private var data: NewHouseDetailsBean.NewHouseData? = null


    /**
     * Returns the fragment itself so the call can be chained after construction. It must run
     * before initViews, which copies newHouse from this field only once.
     */
    fun setData(data: NewHouseDetailsBean.NewHouseData?): ProjectDetailsFm {
        this.data = data
        return this
    }

    /**
     * Builds a comma-separated list by putting ", " before every licence and then cutting the
     * first two characters. For example, licences A and B give ", A, B", which becomes "A, B". A
     * null or empty list leaves the string empty, and the substring is skipped.
     */
    private fun getLicenceText(): String {
        var linceName = ""
        this.data?.licenses?.forEach {
            linceName += ", ${it.license}"
        }
        if (linceName.isNotEmpty()) {
            linceName = linceName.substring(2)
        }
        return linceName
    }

    override fun onStart() {
        // The turning state is checked first so an already running banner is not started a second
        // time.
        if (!banner.isTurning) {
            banner.startTurning()
        }
        super.onStart()
    }

    override fun onStop() {
        // Turning stops while the fragment is not visible and resumes in onStart.
        if (banner.isTurning) {
            banner.stopTurning()
        }
        super.onStop()
    }

    override fun initViews() {

        // A local copy lets the compiler smart-cast it. The click handlers below read this.data
        // again when tapped instead of using this snapshot.
        val data = this.data
        val newHouse = data?.newHouse

        // The adapter's click callback is empty, so tapping a banner page does nothing here.
        bannerAdapter = BannerNewHouseAdapter(context!!) {}
        // The view is looked up as a plain View and cast to the typed banner. Generic arguments
        // are erased at runtime, so the cast cannot check the page type.
        @Suppress("UNCHECKED_CAST")
        banner = getView<android.view.View>(R.id.banner)!! as ConvenientBanner<NewHouseDetailsBean.Pics>

        // Builds the gallery groups when the count label is tapped. Picture codes "1" to "8" are
        // read in that fixed order, and a group is added only when its list is non-empty. For
        // example, if only codes 2 and 4 have pictures, the gallery gets two groups in that order.
        requireView().findViewById<TextView>(R.id.tvBannerCount).setMultipleClick {
            val housePicsList: ArrayList<HousePicsBean> = ArrayList()
            this.data?.getPics("1")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("外景图", it))
                }
            }
            this.data?.getPics("2")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("实景图", it))
                }
            }
            this.data?.getPics("3")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("效果图", it))
                }
            }
            this.data?.getPics("4")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("户型图", it))
                }
            }
            this.data?.getPics("5")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("交通图", it))
                }
            }
            this.data?.getPics("6")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("规划图", it))
                }
            }
            this.data?.getPics("7")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("配套图", it))
                }
            }
            this.data?.getPics("8")?.let {
                if (it.size > 0) {
                    housePicsList.add(HousePicsBean("样板图", it))
                }
            }
            // Starts the gallery even when every group was skipped and the list is empty.
            HouseGalleryUIXiu.start(context = context!!, picture = housePicsList)
        }

        if (newHouse != null) {
            // newHouse came from data, so data cannot be null here. The banner pages come from
            // attrs, not from the picture groups used by the gallery.
            banner.setPages(bannerAdapter, data!!.attrs)


            // The dial button gets a handler only when a consultation number exists. Otherwise,
            // tapping it does nothing.
            val mobile = newHouse.consultation
            if (mobile != null) {
                requireView().findViewById<AutoFrameLayout>(R.id.btnAdvisory).setMultipleClick {
                    // The DIAL action opens the phone dialer with the number filled in. It does
                    // not place the call.
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:$mobile")
                    startActivity(intent)
                }
            }

            // The string template puts unitPrice into the text before format runs, so format
            // receives a finished string. A null price is written as "null".
            requireView().findViewById<TextView>(R.id.tvPrice).text =
                    String.format("均价：${newHouse.unitPrice}")
            requireView().findViewById<TextView>(R.id.tvAddress).text = newHouse.address
            // Sales status and partner both pass their raw values through Status.newHouseStatus.
            // The rows below use the raw field, and a null value falls back to an empty string, so
            // only the heading shows.
            requireView().findViewById<TextView>(R.id.tvSalesStatus).setColorText(
                    head = "销售状态：",
                    value = Status.newHouseStatus(newHouse.salesStatus),
                    color = R.color.c_252525
            )
            requireView().findViewById<TextView>(R.id.tvPartner).setColorText(
                    head = "合作电商：",
                    value = Status.newHouseStatus(newHouse.ecommerce),
                    color = R.color.c_252525
            )
            requireView().findViewById<TextView>(R.id.tvNewOpen).setColorText(
                    head = "最新开盘：",
                    value = newHouse.latestOpen ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvSubmitTime).setColorText(
                    head = "交房时间：",
                    value = newHouse.deliveryTime ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvEstateAddress).setColorText(
                    head = "楼盘地址：",
                    value = newHouse.address ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvPropertyType).setColorText(
                    head = "物业类型：",
                    value = newHouse.buildingTypeName ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvUnivalent).setColorText(
                    head = "参考单价：",
                    value = newHouse.unitPrice ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvEstatePrice).setColorText(
                    head = "楼盘总价：",
                    value = newHouse.totalPrice ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvSalesType).setColorText(
                    head = "在售户型：",
                    value = newHouse.salesHouseType ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvSalesAddress).setColorText(
                    head = "售楼地址：",
                    value = newHouse.salesAddress ?: "",
                    color = R.color.c_252525,
            )
            // The licence row takes its text from getLicenceText, which reads this.data instead of
            // the local newHouse.
            requireView().findViewById<TextView>(R.id.tvLicence).setColorText(
                    head = "预售许可证：",
                    value = getLicenceText(),
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvHasYears).setColorText(
                    head = "产权年限：",
                    value = newHouse.propertyYear ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvDecoration).setColorText(
                    head = "装修标准：",
                    value = newHouse.decorateName ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvDevelopers).setColorText(
                    head = "开发商：",
                    value = newHouse.developer ?: "",
                    color = R.color.c_252525,
            )
            // This row shows the same buildingTypeName as the property-type row above.
            requireView().findViewById<TextView>(R.id.tvBuildType).setColorText(
                    head = "建筑类型：",
                    value = newHouse.buildingTypeName,
                    color = R.color.c_252525,
            )

            requireView().findViewById<TextView>(R.id.tvPlotRatio).setColorText(
                    head = "容积率：",
                    value = newHouse.volumeRate ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvGreenRate).setColorText(
                    head = "绿化率：",
                    value = newHouse.greenRate ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvProjectFamily).setColorText(
                    head = "规划用户：",
                    value = newHouse.plannUsers ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvInvestor).setColorText(
                    head = "投资商：",
                    value = newHouse.investors ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvFloorStatus).setColorText(
                    head = "楼层状况：",
                    value = newHouse.floorConditions ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvAcreage).setColorText(
                    head = "占地面积：",
                    value = newHouse.floorArea ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvBuildAcreage).setColorText(
                    head = "建筑面积：",
                    value = newHouse.constructionArea ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvProgress).setColorText(
                    head = "工程进度：",
                    value = newHouse.projectProgress ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvCondoFee).setColorText(
                    head = "物业费：",
                    value = newHouse.propertyCosts ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvCompany).setColorText(
                    head = "物业公司：",
                    value = newHouse.propertyCompany ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvCarportNum).setColorText(
                    head = "车位数：",
                    value = newHouse.carParkSpaces ?: "",
                    color = R.color.c_252525,
            )
            requireView().findViewById<TextView>(R.id.tvCarportRate).setColorText(
                    head = "车位比：",
                    value = newHouse.parkSpaceRatio ?: "",
                    color = R.color.c_252525,
            )
            // The description is set as plain text with no heading, so a null value clears the
            // view.
            requireView().findViewById<TextView>(R.id.tvPropertyDescription).text =
                    newHouse.propertyDescription

        }
        // This handler is set whether or not newHouse exists. It reads this.data at the time of
        // the tap.
        requireView().findViewById<TextView>(R.id.btnMap).setMultipleClick {
            //打开楼盘周边地图页面
            val data = this.data
            if (data != null) {
                // When newHouse or either coordinate is null, the map receives 1.0 for that value.
                // For example, a null newHouse sends LatLng(1.0, 1.0) and a null title.
                val intent = Intent(context!!, MapNearbyUI::class.java)
                intent.putExtra(
                        AppConfig.LatLng, LatLng(
                        data.newHouse?.lat ?: 1.0,
                        data.newHouse?.lng ?: 1.0
                )
                )
                intent.putExtra(AppConfig.Title, data.newHouse?.title)
                startActivity(intent)
            }
        }
    }
}
