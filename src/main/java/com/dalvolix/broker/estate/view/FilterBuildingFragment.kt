/*
 * Shows a single-choice list of BuildingTree entries in a RecyclerView and reports each tap to a
 * host listener, together with the breadcrumb texts currently displayed. The selection lives in
 * the inner adapter in two slots: selectData, which taps and reset() change, and saveData, a
 * snapshot that saveStatus() takes and resetSelectedDataWithSaveData() restores. The host fills
 * the list with setFilterData() and sets the breadcrumbs with setCheckName(). Taps read those
 * breadcrumb TextViews back as the names they pass on. Dismissing cancels pending requests tagged
 * with the context.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BuildingTreeBean.BuildingTree
import com.dalvolix.broker.estate.http.HttpManager
import com.dalvolix.broker.utils.DisplayUtil

class FilterBuildingFragment : FilterBaseFragment {

	override fun getTitle(): CharSequence? {
		return ""
	}

	private val singleAdapter: FilterSingleAdapter
	private var id_2 = ""

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	/**
	 * All three constructors end here. Every view looked up below must exist in
	 * R.layout.filter_building, because each lookup is used directly without a null check.
	 */
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, R.layout.filter_building) {
		findViewById<TextView>(R.id.titleText).text = "选择栋数"
		findViewById<TextView>(R.id.rightText).visibility = View.VISIBLE
		findViewById<TextView>(R.id.rightText).text = "确定"

		findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context);

		findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 13f), 0))

		singleAdapter = FilterSingleAdapter(context)
		findViewById<RecyclerView>(R.id.recyclerView).adapter = singleAdapter

		findViewById<TextView>(R.id.back).setMultipleClick {
			dismiss()
		}
		findViewById<TextView>(R.id.tvBack).setMultipleClick {
			dismiss()
		}
		findViewById<TextView>(R.id.tvReset).setMultipleClick {
			// Only forwards the tap to the host; reset() is not called here, so clearing the list
			// is left to the listener.
			onResetClickListener?.onClick()
		}
		findViewById<TextView>(R.id.tvMsg).setMultipleClick {
		}
		// The confirm button only notifies the host; it does not call saveStatus(), so committing
		// the snapshot is the listener's job.
		findViewById<TextView>(R.id.rightText).setMultipleClick {
			onPostClickListener?.onClick()
		}
	}

	fun setFilterData(buildingTree: List<BuildingTree>?) {
		singleAdapter.resetNotify(buildingTree)
	}

	override fun reset() {
		// Only selectData is cleared, so a later resetSelectedDataWithSaveData() can still bring
		// back the last saved choice.
		singleAdapter.selectData = null
		singleAdapter.notifyDataSetChanged()
	}

	override fun saveStatus() {
		// Stores the same BuildingTree reference, so a Cancel can revert to it after further taps.
		singleAdapter.saveData = singleAdapter.selectData
	}

	override fun resetSelectedDataWithSaveData() {
		singleAdapter.selectData = singleAdapter.saveData
		singleAdapter.notifyDataSetChanged()
	}

	override fun getSelectData(): BuildingTree? {
		return singleAdapter.selectData
	}

	fun getSaveData(): BuildingTree? {
		return singleAdapter.saveData
	}

	/**
	 * With an empty name1, tvMsg shows name alone in c_c8000b and the marker view is shown.
	 * Otherwise tvMsg1 holds name1, and tvMsg gets a " > " separator unless name already contains
	 * one, so "A" becomes "A > ".
	 */
	fun setCheckName(name: String, name1: String) {
		findViewById<TextView>(R.id.tvMsg1).text = name1
		findViewById<TextView>(R.id.tvMsg1).visibility = if (name1.isEmpty()) View.GONE else View.VISIBLE
		if (name1.isEmpty()) {
			findViewById<TextView>(R.id.tvMsg).text = name
			findViewById<TextView>(R.id.tvMsg).setTextColor(ContextCompat.getColor(context, R.color.c_c8000b))
			findViewById<View>(R.id.view).visibility = View.VISIBLE
		} else {
			findViewById<TextView>(R.id.tvMsg).text = if (name.contains(" > ")) name else "$name > "
			findViewById<TextView>(R.id.tvMsg).setTextColor(ContextCompat.getColor(context, R.color.c_cbcbcb))
			findViewById<View>(R.id.view).visibility = View.GONE
		}

	}

	override fun show(anim: Boolean) {
		super.show(anim)
	}

	override fun dismiss(anim: Boolean, selectDataChange: Boolean) {
		// Requests are cancelled before the base class hides the panel, so responses tagged with
		// this context no longer arrive after it closes.
		HttpManager.cancelHttpForTag(getContext())
		super.dismiss(anim, selectDataChange)
	}

	private var onItemClickListener: OnItemClickListener? = null
	/**
	 * checkName is the tvMsg text, checkName1 is the tvMsg1 text or "", and checkName2 is the
	 * tapped item's text.
	 */
	interface OnItemClickListener {
		/**
		 * @param reset true--不展开
		 */
		fun onClick(buildingTree: BuildingTree, checkName: String, checkName1: String, checkName2: String, reset: Boolean)
	}

	fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
		this.onItemClickListener = onItemClickListener
	}

	private var onPostClickListener: OnPostClickListener? = null
	interface OnPostClickListener {
		fun onClick()
	}

	fun setOnPostClickListener(onPostClickListener: OnPostClickListener) {
		this.onPostClickListener = onPostClickListener
	}

	private var onResetClickListener: OnResetClickListener? = null
	interface OnResetClickListener {
		fun onClick()
	}

	fun setOnResetClickListener(onResetClickListener: OnResetClickListener) {
		this.onResetClickListener = onResetClickListener
	}

	inner class FilterSingleAdapter(context: Context) : BaseRecyclerAdapter<BuildingTree>(context, null) {

		var selectData: BuildingTree? = null

		/**
		 * 用于保存上一次选中的数据
		 */
		var saveData: BuildingTree? = null

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
			return RecyclerHolder(
					LayoutInflater.from(mContext).inflate(R.layout.item_filter_tvselect, parent, false)
			)
		}

		override fun onBindViewHolder(holder: RecyclerHolder, bean: BuildingTree) {
			holder.setText(R.id.tvName, bean.text)
			// Highlighting uses ==, so BuildingTree equality decides which row a restored saveData
			// marks.
			holder.convertView.isSelected = selectData == bean

			holder.convertView.setMultipleClick {
				// The catch-all item stores null, so getSelectData() returns null for it, but the
				// bean itself is still passed to the listener.
				selectData = if ("不限" == bean.text) null else bean
				this.refreshItems()
				// An item with children sends reset false so the host can open the next level; a
				// leaf sends true. Each branch passes tvMsg1 as checkName1 only when it has text,
				// and "" otherwise.
				if (bean.hasChildren) {
					if (findViewById<TextView>(R.id.tvMsg1).text.isNullOrEmpty()) {
						onItemClickListener?.onClick(bean, findViewById<TextView>(R.id.tvMsg).text.toString(), "", bean.text.toString(), false)
					} else {
						onItemClickListener?.onClick(bean, findViewById<TextView>(R.id.tvMsg).text.toString(), findViewById<TextView>(R.id.tvMsg1).text.toString(), bean.text.toString(), false)
					}
				} else if (findViewById<TextView>(R.id.tvMsg1).text.isNullOrEmpty()) {
					//没子数据 无文本
					onItemClickListener?.onClick(bean, findViewById<TextView>(R.id.tvMsg).text.toString(), "", bean.text.toString(), true)
				} else {
					//没子数据 有文本
					onItemClickListener?.onClick(bean, findViewById<TextView>(R.id.tvMsg).text.toString(), findViewById<TextView>(R.id.tvMsg1).text.toString(), bean.text.toString(), true)
				}

			}
		}
	}
}
