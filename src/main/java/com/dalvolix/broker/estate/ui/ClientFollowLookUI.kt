/*
 * Records a viewing follow-up for a client on one scrolling list: a header summarising the
 * client's wishes, the houses picked so far, and a footer with a document image, a number field
 * and buttons. onCreate reads the client from the intent, then builds the adapter, which inflates
 * the header and footer and so initialises etNum and ivImage. Houses come back from a selection
 * screen through onActivityResult, and the image path comes from GalleryManager. On submit the
 * input is checked, the image is uploaded through OSSHelper, and save posts the JSON, then
 * broadcasts a FollowEvent and closes.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ClientDetailsTagAdapter
import com.dalvolix.broker.adapter.FollowLookAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil

import kotlinx.android.synthetic.main.ui_follow_look.*
import org.greenrobot.eventbus.EventBus

class ClientFollowLookUI : ActionBarUI() {

    /**
     * Set from the intent extra in onCreate before the adapter is built, because getHeaderView and
     * the add-house button read it.
     */
    private lateinit var data: ClientBean.Client

    private lateinit var ossClient: OSSHelper

    private lateinit var galleryManager: GalleryManager

    private lateinit var adapter: FollowLookAdapter

    /**
     * Lets onActivityResult tell a house-selection result apart from results meant for
     * GalleryManager.
     */
    private val ADD_HOUSE_CODE = 123

    /**
     * Assigned only in getFooterView, so they are usable once the adapter has been constructed in
     * onCreate.
     */
    private lateinit var etNum:EditText
    private lateinit var ivImage:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_follow_look)

        showBack(true, 0)
        showTitle(true, "带看跟进")

        data = intent.getSerializableExtra(AppConfig.Data) as ClientBean.Client
        ossClient = OSSHelper(applicationContext)
        galleryManager = GalleryManager(this)

        // The chosen local path is kept in ivImage.contentDescription, and submit later reads it
        // back as the file to upload; an empty description means no image has been picked.
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener {
            override fun photoResult(tag: Any?, path: String) {
                GlideUtil.load(this@ClientFollowLookUI, path, ivImage)
                ivImage.contentDescription = path
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The header and footer are inflated here, so data must already be assigned above this
        // line.
        adapter = FollowLookAdapter(this, getHeaderView(), getFooterView())
        recyclerView.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result with this request code and a non-null intent is taken as a selected house,
        // whatever the resultCode; every other result goes to the gallery manager.
        if (requestCode == ADD_HOUSE_CODE && data != null) {
            val house = data.getSerializableExtra(AppConfig.Data) as HouseBean.House
            adapter.addNotify(house)
        } else {
            galleryManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun getHeaderView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.header_follow_look, recyclerView, false)
        view.findViewById<TextView>(R.id.tvName).text = data.guestName
        view.findViewById<TextView>(R.id.tvType).text = if (data.buyType == "1") "求购" else "求租"
        // buyType "1" picks the first label and price unit, and any other value picks the second;
        // for example, rooms 2 to 3, area 80 to 120 and price 100 to 200 with buyType "1" show the
        // ranges followed by the first unit.
        view.findViewById<TextView>(R.id.tvDescription).text = String.format("${data.minRoomCount}-${data.maxRoomCount}室　${data.minArea}-${data.maxArea}㎡　${data.minPrice}-${data.maxPrice}${if (data.buyType == "1") "万元" else "元"}")

        // The inner tag list wraps its chips with Flexbox and does not scroll on its own, so the
        // outer list handles scrolling.
        with(view.findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = FlexboxLayoutManager(this@ClientFollowLookUI)
            isNestedScrollingEnabled = false

            val clientDetailsTagAdapter = ClientDetailsTagAdapter(this@ClientFollowLookUI)
            // Gaps of 10dp and 18dp are converted to pixels for the grid decoration.
            addItemDecoration(DefaultGridDecoration(this@ClientFollowLookUI).setDivider(DisplayUtil.dp2px(this@ClientFollowLookUI, 10f), DisplayUtil.dp2px(this@ClientFollowLookUI, 18f)))
            adapter = clientDetailsTagAdapter
            clientDetailsTagAdapter.resetNotify(data.getMoreFilterStr())
        }

        return view
    }

    private fun getFooterView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.footer_follow_look, recyclerView, false)

        etNum = view.findViewById(R.id.etNum)
        ivImage = view.findViewById(R.id.ivImage)

        ivImage.setMultipleClick {
            galleryManager.showMenuDialog(this@ClientFollowLookUI)
        }

        view.findViewById<View>(R.id.btnDelete).visibility = View.GONE
        view.findViewById<View>(R.id.editLayout).visibility = View.GONE

        view.findViewById<View>(R.id.btnAddHouse).setMultipleClick {
            val intent = Intent(this@ClientFollowLookUI, ClientFollowHouseSelectUI::class.java)
            intent.putExtra(AppConfig.Type, data.buyType)
            // Sends the houses already in the list to the selection screen; the cast requires
            // adapter.datas to be an ArrayList at runtime.
            intent.putExtra(AppConfig.Data, adapter.datas as ArrayList<HouseBean.House>)
            startActivityForResult(intent, ADD_HOUSE_CODE)
        }

        view.findViewById<View>(R.id.btnSubmit).setMultipleClick {
            submit()
        }

        return view
    }

    /**
     * The checks run in order (house, image, number), and the first one that fails shows its toast
     * and stops, so only one message appears per tap.
     */
    private fun submit() {
        val selectHouseJson = adapter.selectHouseJson
        if (selectHouseJson == null) {
            showToast(this, "请选择跟进房源")
            return
        }

        if (ivImage.contentDescription == null || ivImage.contentDescription.isEmpty()) {
            showToast(this, "请上传带看确认书")
            return
        }

        if (etNum.isEmpty()) {
            showToast(this, "请填写带看编号")
            return
        }

        // Cancelling the loading dialog also cancels the upload in progress.
        showLoadingDialog(true, false).setOnCancelListener {
            ossClient.cancel()
        }

        // The callback's second argument is the uploaded image URL on success and an error message
        // on failure.
        ossClient.upload(ivImage.contentDescription.toString(), { success, imageUrlOrMessage ->
            if (success) {
                save(imageUrlOrMessage, selectHouseJson)
            } else {
                closeLoadingDialog()
                showToast(this, imageUrlOrMessage)
            }
        })
    }

    private fun save(iamgeUrl: String, selectHouseJson: JsonArray) {
        val json = JsonObject().apply {
            addProperty("guestId", data.id)
            add("houseList", selectHouseJson)
            addProperty("lookNo", etNum.text.toString())
            addProperty("docPicture", iamgeUrl)
        }

        dialogJsonHttp(true, ApiUrl.ClientLookFollow(), json, { success, string ->

            val responseBean = JsonUtil.getBean(string, BaseBean::class.java)

            // Success needs the request to succeed, the body to parse, and httpCheck to pass;
            // otherwise the raw response and a possibly null bean go to showFailureToast.
            if (success && responseBean != null && responseBean.httpCheck()) {
                showToast(this@ClientFollowLookUI, responseBean.getMessage("提交成功"))
                // Tells subscribers that this client has a new follow-up of kind "2"; data.id!!
                // throws if the client has no id.
                EventBus.getDefault().post(FollowEvent(data.id!!, "2"))//带看跟进
                finish()
            } else {
                showFailureToast(this@ClientFollowLookUI, string, responseBean)
            }
        })
    }

}
