/*
 * Shows a new-house project's unit types as a tab bar above a list of cards, and opens a photo
 * preview when a card is tapped. The caller hands in the project data through setData before the
 * views are built. initViews then builds one tab per house-type group, fills the list with every
 * unit type, and swaps the list contents when a tab is selected. Each card shows the unit's
 * picture and labelled fields. A tap packs the unit's VR link and pictures into a list and starts
 * the preview screen at its first entry.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.config.Status
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.extends_.setColorText
import com.dalvolix.broker.estate.ui.ProjectPhotoPreviewUI
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil

class ProjectGalleryUnitTypeFm : BaseFm() {

    override val layout: Int = R.layout.fm_unit_type
    private var newHouse: NewHouseDetailsBean.NewHouseData? = null
    private lateinit var tvHint: TextView

    /**
     * Returns the fragment itself so it can be chained after construction. It must run before
     * initViews, because the tabs and the first list contents are read from newHouse only at that
     * point.
     */
    fun setData(data: NewHouseDetailsBean.NewHouseData?): ProjectGalleryUnitTypeFm{
        this.newHouse = data
        return this
    }

    private val pictures = arrayListOf<HousePicsBean>()
    override fun initViews() {
        // The index is shifted to start at 1, so it equals the group count only on the last pass.
        // For example, with 3 groups the third pass has i = 3 = size, and the first tab's
        // indicator is shown then.
        newHouse?.houseTypesGroup?.forEachIndexed{ i, it ->
            val i = i + 1
            val tab = view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(R.layout.project_unit_type_tab)
            // 2131298698: title text view inside the tab layout
            tab.customView?.findViewById<TextView>(2131298698)?.text = it.name
            view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
            val houseTypesGroupNull = newHouse?.houseTypesGroup
            // once the last tab is added, mark the first one as selected
            if (houseTypesGroupNull != null && i == houseTypesGroupNull.size) {
                // The selection listener is registered after this loop, so no callback shows the
                // first tab's indicator; it is set visible by hand here.
                view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.customView!!
                        .findViewById<View>(R.id.ivTab).visibility = View.VISIBLE
            }
        }

        // The callbacks show the ivTab indicator on the selected or reselected tab and hide it on
        // the tab being left, so at most one indicator stays visible.
        view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView!=null) {
                (customView.findViewById<View>(R.id.ivTab)).visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView!=null) {
                (customView.findViewById<View>(R.id.ivTab)).visibility = View.GONE
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView!=null) {
                (customView.findViewById<View>(R.id.ivTab)).visibility = View.VISIBLE
                }
                // Tab 0 shows all unit types. Any other tab passes its group's value to
                // getHouseTypesData, or an empty string when the value is null, and shows the list
                // that comes back.
                if(tab.position!=0){
                    // These callbacks read the lateinit adapter, which is only assigned further
                    // down; a selection event before that assignment would throw.
                    adapter.resetNotify(newHouse?.getHouseTypesData(newHouse?.houseTypesGroup?.get(tab.position)?.value?:""))
                }else adapter.resetNotify(newHouse?.houseTypes)
            }
        })
        view!!.findViewById<PullRecyclerView>(R.id.pullView).setPullEnable(false,false)
        view!!.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.layoutManager =
                LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        // The same 5dp spacing is used both as the top border and as the gap between cards.
        val space = DisplayUtil.dp2px(getContext(), 5f)
        view!!.findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addItemDecoration(LinearDecoration(getContext()).setBorder(0, space, 0, 0).setDivider(space))
        val emptyView =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, view!!.findViewById<PullRecyclerView>(R.id.pullView), false)
        // The hint view from the empty layout is kept in tvHint so its text can be set below.
        emptyView.findViewById<View>(R.id.tvHint).let { tvHint = it as TextView }
        tvHint.text = "暂无楼盘"
        // The adapter is created here, after the tab listener already refers to it, and gets its
        // first contents through resetNotify at the end of this method.
        adapter = ProjectUnitAdapter(getContext())
        view!!.findViewById<PullRecyclerView>(R.id.pullView).setAdapter(adapter, emptyView)
        adapter.resetNotify(newHouse?.houseTypes)
    }

    private lateinit var adapter: ProjectUnitAdapter
    inner class ProjectUnitAdapter(mContext: Context) : BaseRecyclerAdapter<NewHouseDetailsBean.HouseType>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder = RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_gallery_unit_type, parent, false))
        /**
         * Each field is drawn by setColorText from a fixed label and a value. Numeric values get
         * their unit appended, such as ㎡, 万 or 套.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouseDetailsBean.HouseType) {
            super.onBindViewHolder(holder, bean)
             GlideUtil.loadOss(
                    mContext, bean.picture, holder.itemView.findViewById<ImageView>(R.id.iv)
            )
            holder.itemView.findViewById<TextView>(R.id.tv1).text=bean.title
     setColorText(holder.itemView.findViewById(R.id.tv2), "朝向：", "${bean.face}",R.color.c_020202)
     setColorText(holder.itemView.findViewById(R.id.tv3), "套内面积：", "${bean.innerArea}㎡",R.color.c_020202)
     setColorText(holder.itemView.findViewById(R.id.tv4), "总价：", "${bean.totalPrice}万",R.color.c_020202)
     setColorText(holder.itemView.findViewById(R.id.tv5), "建筑类型：", "${bean.buildingTypeName}",R.color.c_020202)
     // The sales status text comes from Status.newHouseStatus and uses a different colour from the
     // other fields.
     setColorText(holder.itemView.findViewById(R.id.tv6), "状态：", Status.newHouseStatus(bean.salesStatus),R.color.c_c8000b)
     setColorText(holder.itemView.findViewById(R.id.tv7), "建筑面积：", "${bean.constructionArea}㎡",R.color.c_020202)
     setColorText(holder.itemView.findViewById(R.id.tv8), "套数：", "${bean.totalNumber}套",R.color.c_020202)
            holder.itemView.setMultipleClick{
                // The preview list is built in a fixed order: the VR entry first, then the main
                // picture, then each room picture. For example, a unit with 2 room pictures gives
                // 4 entries. A null VR link or picture becomes an empty string, so the entry is
                // still added.
                val mutableListOf = mutableListOf(KeyValue("vr",bean.vr?:""))
                mutableListOf.add(KeyValue("picture", String.format("https://oss-bucket.example/%s?x-oss-process=style/%s",(bean.picture?:"") ,"sy")))
             bean.roomPictureList.forEach {
                     mutableListOf.add(KeyValue("roomPicture",String.format("https://oss-bucket.example/%s?x-oss-process=style/%s",it,"sy") ))
                 }
                val intent = Intent(this@ProjectGalleryUnitTypeFm.getContext(), ProjectPhotoPreviewUI::class.java)
                // The preview starts at index 0, which is always the VR entry, and uses the unit
                // title (or an empty string) as its caption.
                intent.putExtra(ProjectPhotoPreviewUI.previewList, ProjectPhotoPreviewUI.PreviewList(mutableListOf,0,bean.title?:""))
                this@ProjectGalleryUnitTypeFm.getContext().startActivity(intent)
            }
        }
    }
}
