/*
 * Builds a side filter panel that slides in from the end edge and collects several house-listing
 * filters. The init block wires the list, the buttons and the animations. setFilterData then fills
 * one fragment per filter category and hands those fragments to the adapter, which shows each one
 * as a row. The tower, period, building and unit fragments are not rows; they form a drill-down
 * chain in which each pick resets the lower levels and opens the next one. The public getters read
 * each fragment's saved data, and saveStatus, reset and resetSelectedDataWithSaveData apply the
 * same operation to the chain fragments and to every row fragment.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_more.view.*

class HousingStockFilterMore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FilterBaseView(context, attrs, R.layout.filter_more) {
    // The adapter's rows are the filter fragments themselves; it has no rows until setFilterData
    // passes the list to resetNotify.
    private val moreAdapter: FilterMoreAdapter = FilterMoreAdapter(context)

    init {
        // Below API 19 the statusBar view is set GONE, so it takes no space in the layout.
        if (Build.VERSION.SDK_INT < 19)
            statusBar.visibility = View.GONE
        // The panel is anchored to the end edge and paired with the push-right enter and exit
        // animations loaded below.
        setFilterGravity(Gravity.END)
        val mIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in)
        val mOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out)
        setFilterAnim(mIn, mOut)
        homeRecycle.layoutManager = LinearLayoutManager(context)
        // The divider padding is 11dp converted to pixels for the first argument, and 0 for the
        // second.
        homeRecycle.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 11f),0))
        homeRecycle.adapter = moreAdapter
        // The tower picker opens only when no fragment is showing and no animation is running, so
        // two pickers can never be stacked. Each row click in the adapter uses the same guard.
        tvSearch.setMultipleClick {
            if (!hasShowing() && !animLoading)
                towerFragment.show(true)
        }

        btnCancel.setMultipleClick { dismiss() }
        // Confirm passes (true, true) to dismiss, the same arguments clostFms uses on the chain
        // fragments. Cancel uses the defaults.
        btnConfirm.setMultipleClick { dismiss(true, true) }
        btnReset.setMultipleClick { reset() }

        initFragmentFilterResultListener()

    }


    // Creates one listener object and attaches it to all twelve fragments, then links the tower,
    // period, building and unit fragments together with item, post and reset click handlers.
    private fun initFragmentFilterResultListener() {
        val filterResultListener: FilterResultListener = object : FilterResultListener {
            override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
                // When a fragment closes without a changed selection, nothing is refreshed.
                if (selectDataChange) {

                    // Only a tower dismissal rebuilds the tvSelect path label. Dismissals from
                    // every other fragment, including period, building and unit, only refresh the
                    // adapter rows so each row's label shows the new selection.
                    if (towerFragment == filterView) {
                        // Show the selected path: tower[-period][-building][-unit]
                        if (towerFragment.getSelectData() == null){
                            tvSelect.setText("")
                        }else if (periodFragment.getSelectData() == null) {
                            // The branches pick the label by which lower levels are selected. For
                            // example, tower name "A", no period, building text "3" and unit text
                            // "2" produce "A-3-2".
                            if (buildingFragment.getSelectData() == null) {
                                tvSelect.setText("${towerFragment.getSelectData()?.name}")
                            }else if (unitFragment.getSelectData() == null){
                                tvSelect.setText(towerFragment.getSelectData()?.name + "-" + buildingFragment.getSelectData()?.text ?: null)
                            }else{
                                tvSelect.setText(towerFragment.getSelectData()?.name + "-" + buildingFragment.getSelectData()?.text +"-" + unitFragment.getSelectData()?.text ?: null)
                            }
                        }else{
                            if (buildingFragment.getSelectData() == null) {
                                tvSelect.setText(towerFragment.getSelectData()?.name + "-" + periodFragment.getSelectData()?.text ?: null)
                            }else if (unitFragment.getSelectData() == null){
                                tvSelect.setText(towerFragment.getSelectData()?.name + "-" + periodFragment.getSelectData()?.text +"-" + buildingFragment.getSelectData()?.text ?: null)
                            }else{
                                tvSelect.setText(towerFragment.getSelectData()?.name + "-" + periodFragment.getSelectData()?.text +"-" + buildingFragment.getSelectData()?.text+"-" + unitFragment.getSelectData()?.text ?: null)
                            }
                        }

                    } else {
                        moreAdapter.notifyDataSetChanged()
                    }

                }
            }
        }
        towerFragment.setFilterResultListener(filterResultListener)
        rangeFragment.setFilterResultListener(filterResultListener)
        useTypeFragment.setFilterResultListener(filterResultListener)
        timeFragment.setFilterResultListener(filterResultListener)
        orientationFragment.setFilterResultListener(filterResultListener)
        decorationFragment.setFilterResultListener(filterResultListener)
        roomTypeFragment.setFilterResultListener(filterResultListener)
        floorFragment.setFilterResultListener(filterResultListener)
        statusFragment.setFilterResultListener(filterResultListener)

        periodFragment.setFilterResultListener(filterResultListener)
        buildingFragment.setFilterResultListener(filterResultListener)
        unitFragment.setFilterResultListener(filterResultListener)

        towerFragment.setOnItemClickListener(object : FilterTowerFragment.OnItemClickListener {
            override fun onClick(list: List<BuildingTreeBean.BuildingTree>?, checkName: String) {
                Log.e("测试", "periodFragment")
                // All three lower levels are cleared before a new branch is loaded, so a building
                // or unit chosen under the previous tower cannot remain selected.
                periodFragment.reset()
                buildingFragment.reset()
                unitFragment.reset()
                // A tower with no children closes the whole chain through clostFms, so the tower
                // itself becomes the final pick.
                if (list==null||list.isEmpty()){
                    clostFms()
                }else{
                    // The category of the first child decides which level opens next
                    if (list[0].category == "1") {
                        periodFragment.setFilterData(list)
                        periodFragment.setCheckName(checkName)
                        periodFragment.show(true)
                    }else if (list[0].category == "2"){
                        buildingFragment.setFilterData(list)
                        // Each setCheckName call passes checkName plus one empty string for every
                        // name slot above the skipped levels.
                        buildingFragment.setCheckName(checkName, "")
                        buildingFragment.show(true)
                    }else if (list[0].category == "3"){
                        unitFragment.setFilterData(list)
                        unitFragment.setCheckName(checkName,"","")
                        unitFragment.show(true)
                    }
                }

            }
        })
        buildingFragment.setOnItemClickListener(object : FilterBuildingFragment.OnItemClickListener {
            // A building pick reloads the unit level from the building's childNodes. The unit
            // picker opens only when reset is false, so a reset pick refreshes the data without
            // opening it.
            override fun onClick(buildingTree: BuildingTreeBean.BuildingTree, checkName: String, checkName1: String, checkName2: String, reset: Boolean) {
                unitFragment.reset()
                unitFragment.setFilterData(buildingTree.childNodes)
                unitFragment.setCheckName(checkName, checkName1, checkName2)
                Log.e("测试", "buildingFragment")
                if (!reset)
                unitFragment.show(true)
            }
        })
        periodFragment.setOnItemClickListener(object : FilterPeriodFragment.OnItemClickListener {
            // A period pick always opens the building level, loaded with the period's childNodes
            // after any earlier building selection is cleared.
            override fun onClick(buildingTree: BuildingTreeBean.BuildingTree, checkName: String, checkName1: String) {
                buildingFragment.reset()
                buildingFragment.setFilterData(buildingTree.childNodes)
                buildingFragment.setCheckName(checkName,checkName1)
                Log.e("测试", "buildingFragment")
                buildingFragment.show(true)
            }
        })
        // Post clicks on period, unit or building close the whole chain including the tower,
        // through clostFms. Reset clicks go through clostFms1, which leaves the tower fragment as
        // it is.
        periodFragment.setOnPostClickListener(object : FilterPeriodFragment.OnPostClickListener {
            override fun onClick() {
                clostFms()
            }
        })
        periodFragment.setOnResetClickListener(object : FilterPeriodFragment.OnResetClickListener {
            override fun onClick() {
                clostFms1()
            }
        })
        unitFragment.setOnPostClickListener(object : FilterUnitFragment.OnPostClickListener {
            override fun onClick() {
                clostFms()
            }
        })
        unitFragment.setOnResetClickListener(object : FilterUnitFragment.OnResetClickListener {
            override fun onClick() {
                clostFms1()
            }
        })
        buildingFragment.setOnPostClickListener(object : FilterBuildingFragment.OnPostClickListener {
            override fun onClick() {
                clostFms()
            }
        })
        buildingFragment.setOnResetClickListener(object : FilterBuildingFragment.OnResetClickListener {
            override fun onClick() {
                clostFms1()
            }
        })
    }

    // Counts each non-empty saved filter, including the typed house number. Period, building and
    // unit are not counted. For example, a saved tower plus floor "6-12" gives "更多(2)". When
    // nothing is set it returns null.
    override fun getSelectData(): String? {
        var ir = 0
        if (towerId.isNotEmpty()) {
            ir++
        }
        if (range.isNotEmpty()) {
            ir++
        }
        if (faceTo.isNotEmpty()) {
            ir++
        }
        if (useType.isNotEmpty()) {
            ir++
        }
        if (time.isNotEmpty()) {
            ir++
        }
        if (decoration.isNotEmpty()) {
            ir++
        }
        if (floor.isNotEmpty()) {
            ir++
        }
        if (roomType.isNotEmpty()) {
            ir++
        }
        if (status.isNotEmpty()) {
            ir++
        }
        if (houseNumber.isNotEmpty()) {
            ir++
        }
        return if (ir == 0) null else "更多($ir)"
    }


    // These getters read each fragment's saved data, not its current selection, and return "" when
    // nothing is saved. getSelectData above depends on that empty-string rule.
    val towerId: String get() = towerFragment.getSaveData()?.id ?: ""
    val towerName: String get() = towerFragment.getSaveData()?.name ?: ""
    val houseNumber: String get() = etSearch.text.toString()
    val range: String get() = rangeFragment.getSaveData()?.value ?: ""
    // useTypeFragment's getSaveData is used as a String directly, with no null fallback.
    val useType: String get() = useTypeFragment.getSaveData()
    val time: String get() = timeFragment.getSaveData()?.value ?: ""
    val faceTo: String get() = orientationFragment.getSaveData()?.value ?: ""
    val decoration: String get() = decorationFragment.getSaveData()?.value ?: ""
    // The floor value comes from getSaveDataValue rather than getSaveData.
    val floor: String get() = floorFragment.getSaveDataValue() ?: ""
    val roomType: String get() = roomTypeFragment.getSaveData()?.value ?: ""
    val status: String get() = statusFragment.getSaveData()?.value ?: ""

    // periodFragment exposes saveData as a property, while the other chain fragments use
    // getSaveData().
    val period: String get() = periodFragment.saveData?.value ?: ""
    val unit: String get() = unitFragment.getSaveData()?.value ?: ""
    val building: String get() = buildingFragment.getSaveData()?.value ?: ""
    // Builds the rows in a fixed order: range, use type, time, orientation, decoration, room type,
    // floor and status. A map-driven row appears only when its key exists in filterMap. Room type,
    // floor and status are always added, even when filterMap is null.
    fun setFilterData(filterMap: HashMap<String, FilterData>?, saleType: String, isHousing: Boolean) {
        // hasFilterData is set before any row is built, so it is true even when filterMap is null.
        hasFilterData = true
        val list = mutableListOf<FilterBaseFragment>()
        if (filterMap != null) {
            // Builds a new FilterData from the map entry's type, classCode and value, puts a
            // one-argument Filter entry first, and then appends the entry's own filters.
            filterMap["Range"]?.also { fData ->
                FilterData(fData.type, fData.classCode).setValue_2(fData.value).setName_2("范围")
                    .apply {
                        put(FilterBean.Filter("不限"))
                        filters.addAll(fData.filters)
                        rangeFragment.setFilterData(this)
                        list.add(rangeFragment)
                    }
            }

            // list2 always starts with an entry whose value is "", so the use-type row is added
            // even when none of the OldHouse keys are present.
            val list2: MutableList<FilterData> = mutableListOf(FilterData("不限").setValue_2(""))
            // Each OldHouse key that is present becomes one option with its own name and a value
            // from "1" to "5", added in the order written.
            filterMap["OldHouse01"]?.also { list2.add(it.setName_2("住宅").setValue_2("1")) }
            filterMap["OldHouse10"]?.also { list2.add(it.setName_2("别墅").setValue_2("2")) }
            filterMap["OldHouse20"]?.also { list2.add(it.setName_2("商铺").setValue_2("3")) }
            filterMap["OldHouse30"]?.also { list2.add(it.setName_2("写字楼").setValue_2("4")) }
            filterMap["OldHouse40"]?.also { list2.add(it.setName_2("其他").setValue_2("5")) }
            if (list2.size > 0) {
                useTypeFragment.setFilterData(list2)
                list.add(useTypeFragment)
            }
            // The lease-period row is built only when saleType is exactly "2". For any other
            // saleType, timeFragment is not added as a row.
            if (saleType == "2") {
                filterMap["RentHouseLeasePeriod"]?.also { fData ->
                    FilterData(fData.type, fData.classCode).setValue_2(fData.value).setName_2("时间")
                        .apply {
                            put(FilterBean.Filter("不限"))
                            filters.addAll(fData.filters)
                            timeFragment.setFilterData(this)
                            list.add(timeFragment)
                        }
                }
            }
            filterMap["HouseFaceTo"]?.also { fData ->
                FilterData(fData.type, fData.classCode).setValue_2(fData.value).setName_2("朝向")
                    .apply {
                        put(FilterBean.Filter("不限"))
                        filters.addAll(fData.filters)
                        orientationFragment.setFilterData(this)
                        list.add(orientationFragment)
                    }
            }
            filterMap["RentHouse302"]?.also { fData ->
                FilterData(fData.type, fData.classCode).setValue_2(fData.value).setName_2("装修")
                    .apply {
                        put(FilterBean.Filter("不限"))
                        filters.addAll(fData.filters)
                        decorationFragment.setFilterData(this)
                        list.add(decorationFragment)
                    }
            }
        }
        // Room-type options are fixed in code rather than read from filterMap. Each value is
        // written as two parts joined by "-", and the last option leaves the second part empty.
        FilterData("房型").apply {
            put(FilterBean.Filter("不限"))
            put(FilterBean.Filter("1室", "1-1"))
            put(FilterBean.Filter("2室", "2-2"))
            put(FilterBean.Filter("3室", "3-3"))
            put(FilterBean.Filter("4室", "4-4"))
            put(FilterBean.Filter("5室", "5-5"))
            put(FilterBean.Filter("6室", "6-6"))
            put(FilterBean.Filter("7室", "7-7"))
            put(FilterBean.Filter("8室", "8-8"))
            put(FilterBean.Filter("8室以上", "8-"))
        }.apply { roomTypeFragment.setFilterData(this) }
        list.add(roomTypeFragment)
        FilterData("楼层").apply {
            put(FilterBean.Filter("不限"))
            put(FilterBean.Filter("6层以下", "1-6"))
            put(FilterBean.Filter("6-12层", "6-12"))
            put(FilterBean.Filter("12层以上", "12-"))
        }.apply { floorFragment.setFilterData(this) }
        // Sets the three labels the floor fragment uses for its editable entry.
        floorFragment.setEdit("最底层", "最高层", "层")
        list.add(floorFragment)
        // isHousing chooses the status options. The true branch offers values 1, 3, 4 and 8, and
        // the false branch offers 1, 8 and 9, each after the one-argument first entry.
        if (isHousing) {
            FilterData("状态").apply {
                put(FilterBean.Filter("不限"))
                put(FilterBean.Filter("有效", "1"))
                put(FilterBean.Filter("外成交", "3"))
                put(FilterBean.Filter("内成交", "4"))
                put(FilterBean.Filter("私盘", "8"))
            }.apply { statusFragment.setFilterData(this) }
        } else {
            FilterData("状态").apply {
                put(FilterBean.Filter("不限"))
                put(FilterBean.Filter("有效", "1"))
                put(FilterBean.Filter("私客", "8"))
                put(FilterBean.Filter("公客", "9"))
            }.apply { statusFragment.setFilterData(this) }
        }
        list.add(statusFragment)
        moreAdapter.resetNotify(list)
    }

    // Clears the path label and the house-number text, resets the four chain fragments and every
    // row fragment, then rebinds the rows so their labels update.
    override fun reset() {
        tvSelect.text = ""
        etSearch.text = null
        towerFragment.reset()
        periodFragment.reset()
        unitFragment.reset()
        buildingFragment.reset()
        moreAdapter.datas?.forEach {
            it.reset()
        }
        moreAdapter.notifyDataSetChanged()
    }

    // clostFms closes all four chain fragments. clostFms1 below closes every level except the
    // tower.
    fun clostFms(){
        periodFragment.dismiss(true, true)
        unitFragment.dismiss(true, true)
        towerFragment.dismiss(true, true)
        buildingFragment.dismiss(true, true)
    }
    fun clostFms1(){
        periodFragment.dismiss(true, true)
        unitFragment.dismiss(true, true)
        buildingFragment.dismiss(true, true)
    }

    // Calls saveStatus on the four chain fragments and then on each row fragment, and rebinds the
    // rows afterward. The getters above read the saved data these calls maintain.
    override fun saveStatus() {
        towerFragment.saveStatus()
        periodFragment.saveStatus()
        unitFragment.saveStatus()
        buildingFragment.saveStatus()
        moreAdapter.datas?.forEach {
            it.saveStatus()
        }
        moreAdapter.notifyDataSetChanged()
    }

    // Restores each fragment's selection from its saved data, then rebuilds tvSelect from the
    // saved values using the same branching as the dismiss listener, which uses current selections
    // instead.
    override fun resetSelectedDataWithSaveData() {
        towerFragment.resetSelectedDataWithSaveData()
        periodFragment.resetSelectedDataWithSaveData()
        unitFragment.resetSelectedDataWithSaveData()
        buildingFragment.resetSelectedDataWithSaveData()
        if (towerFragment.getSaveData() == null){
            tvSelect.setText("")
        }else if (periodFragment.saveData == null) {
            if (buildingFragment.getSaveData() == null) {
                tvSelect.setText("${towerFragment.getSaveData()?.name}")
            }else if (unitFragment.getSaveData() == null){
                tvSelect.setText(towerFragment.getSaveData()?.name + "-" + buildingFragment.getSaveData()?.text ?: null)
            }else{
                tvSelect.setText(towerFragment.getSaveData()?.name + "-" + buildingFragment.getSaveData()?.text +"-" + unitFragment.getSaveData()?.text ?: null)
            }
        }else{
            if (buildingFragment.getSaveData() == null) {
                tvSelect.setText(towerFragment.getSaveData()?.name + "-" + periodFragment.saveData?.text ?: null)
            }else if (unitFragment.getSaveData() == null){
                tvSelect.setText(towerFragment.getSaveData()?.name + "-" + periodFragment.saveData?.text +"-" + buildingFragment.getSaveData()?.text ?: null)
            }else{
                tvSelect.setText(towerFragment.getSaveData()?.name + "-" + periodFragment.saveData?.text +"-" + buildingFragment.getSaveData()?.text+"-" + unitFragment.getSaveData()?.text ?: null)
            }
        }
        moreAdapter.datas?.forEach {
            it.resetSelectedDataWithSaveData()
        }
        moreAdapter.notifyDataSetChanged()
    }

    // A tap outside first closes any open fragment, and the panel itself closes only on a tap made
    // when no fragment is showing.
    override fun outsideClick() {
        if (hasShowing()) {
            dismissFragment()
        } else {
            dismiss()
        }
    }

    // Every fragment that is showing is closed, not just the first one found, so after this call
    // hasShowing returns false unless a dismiss keeps a fragment open.
    private fun dismissFragment() {
        if (towerFragment.isShow){
            towerFragment.dismiss()
        }
        if (periodFragment.isShow){
            periodFragment.dismiss()
        }
        if (buildingFragment.isShow){
            buildingFragment.dismiss()
        }
        if (unitFragment.isShow){
            unitFragment.dismiss()
        }
        moreAdapter.datas?.forEach {
            if (it.isShow) it.dismiss()
        }
    }


    // Returns on the first fragment found showing. It checks the chain fragments first, then the
    // adapter rows. The tvSearch click and each row click use it to block opening a second
    // fragment.
    internal fun hasShowing(): Boolean {

        if (towerFragment.isShow) {
            return true
        }
        if (periodFragment.isShow) {
            return true
        }
        if (unitFragment.isShow) {
            return true
        }
        if (buildingFragment.isShow) {
            return true
        }
        moreAdapter.datas?.forEach {
            if (it.isShow) {
                return true
            }
        }
        return false
    }

    // Declared inner so that its click handler can read the panel's hasShowing and animLoading.
    inner class FilterMoreAdapter(context: Context) : BaseRecyclerAdapter<FilterBaseFragment>(context, null) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_more, parent, false))
        }

        /**
         * The selection label depends on the fragment type. FilterUseTypeFragment shows its string
         * directly, FilterSingleFragment shows the selected item's name, FilterSingleEditFragment
         * shows its string, and any other type shows "".
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBaseFragment) {
            holder.setText(R.id.tvItemTitle, bean.getTitle())
            if (bean is FilterUseTypeFragment) {
                holder.setText(R.id.tvItemSelect, bean.getSelectData())
            } else if (bean is FilterSingleFragment) {
                holder.setText(R.id.tvItemSelect, bean.getSelectData()?.name ?: "")
            } else if (bean is FilterSingleEditFragment) {
                holder.setText(R.id.tvItemSelect, bean.getSelectData() ?: "")
            }else{
                holder.setText(R.id.tvItemSelect, "")
            }
            // The click listener is set again on every bind, so after a rebind each row opens the
            // fragment it currently holds.
            holder.convertView.setMultipleClick {
                if (!hasShowing() && !animLoading)
                    bean.show(true)
            }

        }
    }

}
