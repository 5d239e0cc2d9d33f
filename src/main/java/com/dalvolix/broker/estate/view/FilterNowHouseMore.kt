/*
 * Sliding filter panel for extra listing criteria: four price text fields, a tower search opened
 * from tvSearch, and a list whose rows each open a sub-filter fragment. setFilterData decides
 * which fragments the adapter lists. reset, saveStatus and resetSelectedDataWithSaveData each
 * apply to towerFragment first, then to every listed fragment, and finally refresh the list so row
 * summaries match. hasShowing and animLoading together keep a second fragment from opening while
 * one is shown or still animating, and outsideClick closes open fragments before the panel itself.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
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
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.filter_new_house_more.view.*

class FilterNowHouseMore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :FilterBaseView(context,attrs, R.layout.filter_new_house_more) {

    private val moreAdapter: FilterMoreAdapter

    // The panel is anchored to the END edge and slides in and out with the right-push animations.
    init {
        setFilterGravity(Gravity.END)

        val showAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in)
        val disShowAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_out)
        setFilterAnim(showAnim,disShowAnim)

        homeRecycle.layoutManager = LinearLayoutManager(context)
        // Dividers are inset 11dp on one side only, converted to pixels for this device.
        homeRecycle.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context,11f),0))
        moreAdapter = FilterMoreAdapter(context)
        homeRecycle.adapter = moreAdapter

        // Clearing the tower search hides the delete button, empties the field and resets the
        // tower fragment, but does not touch the price fields or the listed fragments.
        btnDelete.setMultipleClick {
            btnDelete.setVisibility(View.GONE)
                tvSearch.setText("")
            towerFragment.reset()
        }

        tvSearch.setMultipleClick {
            if (!hasShowing() && !animLoading){
                towerFragment.show(true)
            }
        }

        btnCancel.setMultipleClick {
            dismiss()
        }

        // Confirm dismisses with both flags true, while Cancel uses the default dismiss.
        btnConfirm.setMultipleClick {
            dismiss(true, true)
        }

        btnReset.setMultipleClick {
            reset()
        }

        initFragmentFilterResultListener()

    }


    // Counts only the building-type and decoration choices, not prices or tower. For example, both
    // chosen gives "更多(2)", and neither chosen gives null rather than "更多(0)".
    override fun getSelectData(): String? {
        var num = 0
        if (!buildingType.isEmpty()){
            num++
        }
        if (!decoration.isEmpty()){
            num++
        }
        if (num == 0){
            return null
        }
        return "更多($num)"
    }

    fun getTowerName(): String {
        return towerFragment.getSaveData()?.title ?: ""
    }
    val maxPrice: String get() {
        return etMaxPrice.text.toString()
    }
    val minPrice: String get() {
        return etMinPrice.text.toString()
    }
    val maxUnitPrice: String get() {
        return etMaxUnitPrice.text.toString()
    }
    val minUnitPrice: String get() {
        return etMinUnitPrice.text.toString()
    }
    val buildingType: String get() {
        return orientationFragment.getSaveData()?.value ?: ""
    }
    val decoration: String get() {
        return decorationFragment.getSaveData()?.value ?: ""
    }

    // Only map keys that are present add a fragment, so a null map or one with neither key leaves
    // the list empty. hasFilterData is set to true in every case.
    fun setFilterData(filterMap: java.util.HashMap<String, FilterData>?, saleType: String, isHousing:Boolean){

        hasFilterData = true

        val fragments: ArrayList<FilterBaseFragment> = arrayListOf()

        filterMap?.let { map ->
            // 建筑类型
            map["OldHouse01"]?.let { data ->
                val fragmentData = FilterData(data.type,data.classCode)
                    .setValue_2(data.value).setName_2("建筑类型")
                // The unrestricted option is put in before the supplied filters, so it is always
                // the first choice in the list.
                fragmentData.put(FilterBean.Filter("不限"))
                fragmentData.filters.addAll(data.filters)
                orientationFragment.setFilterData(fragmentData)
                fragments.add(orientationFragment)
            }
            // 装修情况
            map["HouseDecoration"]?.let { data ->
                val fragmentData = FilterData(data.type,data.classCode)
                    .setValue_2(data.value).setName_2("装修情况")
                fragmentData.put(FilterBean.Filter("不限"))
                fragmentData.filters.addAll(data.filters)
                decorationFragment.setFilterData(fragmentData)
                fragments.add(decorationFragment)
            }

        }

        // Replaces the whole list, so rows from an earlier call are dropped.
        moreAdapter.resetNotify(fragments)

    }

    // Clears the visible search and price inputs, then resets the tower fragment and every listed
    // fragment. The final notify redraws the row summaries, which now show the cleared choices.
    override fun reset() {

        btnDelete.visibility = View.GONE
        tvSearch.text = ""

        etMaxPrice.setText("")
        etMinPrice.setText("")
        etMaxUnitPrice.setText("")
        etMinUnitPrice.setText("")

        towerFragment.reset()

        moreAdapter.datas?.let { datas ->
            for (fragment in datas){
                fragment.reset()
            }
        }
        moreAdapter.notifyDataSetChanged()
    }

    // Commits the current choice of each fragment as its saved state. This is what buildingType
    // and decoration read back through getSaveData.
    override fun saveStatus() {
        towerFragment.saveStatus()

        moreAdapter.datas?.let { datas ->
            for (fragment in datas){
                fragment.saveStatus()
            }
        }
        moreAdapter.notifyDataSetChanged()
    }

    // Rolls each fragment back to its saved data. The delete button is then shown only when the
    // tower has a saved choice, and the search text is cleared when it has none.
    override fun resetSelectedDataWithSaveData() {
        towerFragment.resetSelectedDataWithSaveData()
        if (towerFragment.getSaveData() == null){
            btnDelete.setVisibility(View.GONE)
            tvSearch.setText("")
        }else{
            btnDelete.setVisibility(View.VISIBLE)
        }

        moreAdapter.datas?.let { datas ->
            for (fragment in datas){
                fragment.resetSelectedDataWithSaveData()
            }
        }
        moreAdapter.notifyDataSetChanged()
    }

    // The first outside tap closes any open sub-fragment; the panel itself closes only when
    // nothing is showing.
    override fun outsideClick() {
        if (hasShowing()){
            dismissFragment()
        }else{
            dismiss()
        }
    }

    private fun dismissFragment(){
        if (towerFragment.isShow) {
            towerFragment.dismiss()
        }

        moreAdapter.datas?.let { datas ->
            datas.forEach {
                if (it.isShow){
                    it.dismiss()
                }
            }
        }
    }

    // The return inside let and forEach is a non-local return from hasShowing, so the scan stops
    // at the first open fragment.
    internal fun hasShowing(): Boolean{

        if (towerFragment.isShow) {
            return true
        }

        moreAdapter.datas?.let { datas ->
            datas.forEach {
                if (it.isShow){
                    return true
                }
            }
        }

        return false
    }


    private fun initFragmentFilterResultListener() {

        // When a fragment closes with a changed selection, the list is refreshed so that its row
        // shows the new value. If the tower fragment is the one closing, the delete button is made
        // visible instead.
        val listener = object : FilterResultListener {
            override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
                if (selectDataChange) {
                    if (towerFragment == filterView){
                        btnDelete.visibility = View.VISIBLE
                    }else{
                        moreAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Only these two fragments get the listener.
        orientationFragment.setFilterResultListener(listener)
        decorationFragment.setFilterResultListener(listener)
    }

    inner class FilterMoreAdapter(context: Context) : BaseRecyclerAdapter<FilterBaseFragment>(context, null) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_more,parent,false)
            return RecyclerHolder(view)
        }

        /**
         * The summary text depends on the fragment's concrete type. FilterSingleFragment shows the
         * selected name, and any other unknown type shows an empty string.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, bean: FilterBaseFragment) {
            holder.setText(R.id.tvTitle,bean.getTitle())
            if (bean is FilterUseTypeFragment){
                holder.setText(R.id.tvSelectData, bean.getSelectData())
            }else if (bean is FilterSingleFragment){
                holder.setText(R.id.tvSelectData, bean.getSelectData()?.name ?: "")
            }else if (bean is FilterSingleEditFragment){
                holder.setText(R.id.tvSelectData, bean.getSelectData() ?: "")
            }else{
                holder.setText(R.id.tvSelectData, "")
            }
            // A row opens its fragment only when no fragment is showing and no animation is
            // running, which stops two panels from overlapping.
            holder.convertView.setMultipleClick {
                if (!hasShowing() && !animLoading){
                    bean.show(true)
                }
            }
        }
    }

}
