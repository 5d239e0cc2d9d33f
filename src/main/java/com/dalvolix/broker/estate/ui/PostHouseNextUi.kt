/*
 * Shows the video, room and structure pictures of a house passed in the intent as a grid split
 * into titled groups, and lets the user mark items and pick a cover before publishing. onCreate
 * turns the HouseDetails lists into HousePostBean groups and hands them to GalleryAdapter. The
 * adapter keeps the marks on each HousePostSelect and the cover in selectCover. postHouse reads
 * both to build the JSON body for ApiUrl.PubHouse. The span lookup reads adapter, which works
 * because the grid is only laid out after onCreate assigns it.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ExpandableAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.ExpandableDecoration
import com.dalvolix.broker.estate.bean.HouseDetailsBean
import com.dalvolix.broker.estate.bean.HousePostBean
import com.dalvolix.broker.estate.bean.HousePostSelect
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.toList
import com.dalvolix.broker.estate.extends_.toStr
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.item_estate_house_gallery_image_post.view.*
import kotlinx.android.synthetic.main.item_estate_house_gallery_title.view.*
import kotlinx.android.synthetic.main.ui_estate_post_next.*

class PostHouseNextUi : ActionBarUI() {

    // Read by the span lookup, by onCreate and by postHouse. Group data and the chosen cover live
    // here between binding and posting.
    private lateinit var  adapter:GalleryAdapter
    // Set once in onCreate from the "Bean" extra. postHouse reads title and decorate from it with
    // safe calls.
    private var details:HouseDetailsBean.HouseDetails?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_post_next)
        showBack(true,0)
        showTitle(true,"发布")

        details=intent.getSerializableExtra("Bean") as HouseDetailsBean.HouseDetails

        // Headers span all 3 columns and each child spans 1, so thumbnails sit three to a row
        // under their group title.
        val spanCount = 3
        // The same 10dp pixel value is used as the divider size in both directions and as one
        // border edge.
        val spacing = DisplayUtil.dp2px(this, 10f)
        val layoutManager = GridLayoutManager(this, spanCount)
        // Group headers take the whole row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isGroupPosition(position)) spanCount else 1
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ExpandableDecoration(this).setDivider(spacing,spacing).setBorder(0,0,0,spacing))
        // The adapter starts with the house's existing logo as the cover. So that picture is
        // already marked on first bind and is posted unchanged if the user picks nothing.
        adapter= GalleryAdapter(this,details?.logo)
        recyclerView.adapter=adapter
        // Groups are added in a fixed order: video, then room, then structure. A field that is
        // null or whose toList result is empty adds no group, so the list can hold zero to three
        // groups.
        val resetList= mutableListOf<HousePostBean>()
        if (details?.video != null) {
            val urls = details?.video?.toList()
            if (null != urls && urls.size > 0) {
                val galleryList = mutableListOf<HousePostSelect>()
                for (url in urls) {
                    galleryList.add(HousePostSelect(url))
                }
                resetList.add(HousePostBean("视频",galleryList))
            }
        }
        val roomUrls = details?.roomPicture?.toList()
        if (null != roomUrls && roomUrls.size > 0) {
            val galleryList = mutableListOf<HousePostSelect>()
            for (url in roomUrls) {
                galleryList.add(HousePostSelect(url))
            }
            resetList.add(HousePostBean("室内图",galleryList))
        }
        val strucUrls = details?.structPicture?.toList()
        if (null != strucUrls && strucUrls.size > 0) {
            val galleryList = mutableListOf<HousePostSelect>()
            for (url in strucUrls) {
                galleryList.add(HousePostSelect(url))
            }
            resetList.add(HousePostBean("户型图",galleryList))
        }
        adapter.resetNotify(resetList)

        btnPost.setMultipleClick {
            postHouse()
        }
    }

    private fun postHouse() {
        val jsonObject = JsonObject()
        // The id comes from a separate intent extra, not from details.
        jsonObject.addProperty("id", intent.getStringExtra(AppConfig.Id))
        jsonObject.addProperty("title", details?.title)
        jsonObject.addProperty("info", details?.decorate)
        // This is whatever cover is current in the adapter: the original logo or the last picture
        // whose cover button was tapped.
        jsonObject.addProperty("logo", adapter.selectCover)

        // Media keys are assigned by group title, so each group is sent under its own key. An
        // empty list adds no media keys.
        adapter.datas?.forEach { group->
            when(group.title){
                "视频"->jsonObject.addProperty("video", group.getSelect().toStr())
                "室内图"->jsonObject.addProperty("roomPicture", group.getSelect().toStr())
                "户型图"->jsonObject.addProperty("structPicture", group.getSelect().toStr())
            }
        }
        // Success needs all three: the transport flag, a bean that parsed, and httpCheck passing.
        // Otherwise the raw result and the possibly null bean go to showFailureToast, and the
        // screen stays open.
        dialogJsonHttp(true, ApiUrl.PubHouse(), jsonObject, { isSuccess: Boolean, result: String ->
            val bean = JsonUtil.getBean(result, HouseDetailsBean::class.java)
            if (isSuccess && null != bean && bean.httpCheck()) {
                showToast(bean.getMessage("发布成功"))
                finish()
            } else {
                showFailureToast(result, bean)
            }
        })
    }


    // An inner class, so it is tied to this activity instance. selectCover is public, so postHouse
    // can read the user's cover choice.
    inner class GalleryAdapter(context:Context, var selectCover: String? = null):ExpandableAdapter<HousePostBean>(context){
        override fun onBindGroup(holder: RecyclerHolder, groupPosition: Int) {
            holder.itemView.tvTitle.text=datas!![groupPosition].title
        }

        override fun onBindChild(holder: RecyclerHolder, groupPosition: Int, childPosition: Int) {
            val ivLogo = holder.getView<ImageView>(R.id.ivLogo)
            val ivSelect=holder.getView<ImageView>(R.id.ivSelect)

            // The same string is both the image source and the identity compared against
            // selectCover.
            val picture = datas!![groupPosition].gallery[childPosition].picture

            // A child is marked as cover only when its picture string equals selectCover exactly.
            val fengI=selectCover==picture
            // The video group gets the fixed host prefix before loading. Every other group goes
            // through loadOss with the raw value.
            if (datas!![groupPosition].title=="视频"){
                GlideUtil.load(mContext, "https://gallery-storage.example/"+picture,ivLogo)
            }else{
                GlideUtil.loadOss(mContext,picture,ivLogo)
            }

            holder.itemView.tvFengM.isSelected=fengI
            // The mark is read from the data item rather than kept in the view, so recycled
            // holders show the right state.
            ivSelect.isSelected=datas!![groupPosition].gallery[childPosition].isSelect

            // The flag is flipped on the stored item and everything is rebound. Rebinding a full
            // grid is simple but redraws every cell.
            holder.itemView.setMultipleClick {
                datas!![groupPosition].gallery[childPosition].isSelect=!datas!![groupPosition].gallery[childPosition].isSelect
                notifyDataSetChanged()
            }

            holder.itemView.btnFengM.setMultipleClick {
                // selectCover holds a single string, so choosing a new cover unmarks the previous
                // one on rebind.
                selectCover=picture
                notifyDataSetChanged()
            }
        }

        override fun getGroupCount(): Int {
            // With no data set, no groups are reported.
            return datas?.size?:0
        }

        override fun getChildCount(groupPosition: Int): Int {
            // Children per group equal the size of its gallery list, so an empty gallery would
            // show only the header.
            return datas!![groupPosition].gallery.size
        }

        override fun getGroupLayout(): Int {
            return R.layout.item_estate_house_gallery_title
        }

        override fun getChildLayout(): Int {
            return R.layout.item_estate_house_gallery_image_post
        }
    }
}
