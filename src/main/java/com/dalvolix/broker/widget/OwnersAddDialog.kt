/*
 * Shows a dialog for editing an owner's name, ID number, phone, owner identity and region, and
 * hands the edited ReportCustomer back to a listener. getInstance stores the record, its index,
 * both option lists and both select modes in companion fields, which onCreateView and the adapters
 * read later, so it has to run before the dialog is shown. initView fills two RecyclerViews, each
 * with an inner adapter that works either in single-select mode through selectLabel or in
 * multi-select mode through each CheckKey's isSelected flag. The confirm click copies fields and
 * selections into the record, validates them, then dismisses and calls onEnsureClick with the
 * stored index.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.ScreenUtils
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.closeIfRestored
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.model.entity.ReportCustomer
import com.dalvolix.broker.utils.CheckUtil
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.dialog_owners_add.view.*

/**
 * 业主信息编辑
 */

class OwnersAddDialog : DialogFragment() {

    // Set in initView and read by the confirm handler, so both are initialised before any click
    // can reach them.
    private lateinit var ownersAdapter: OwnersAdapter
    private lateinit var ownersAreaAdapter: OwnersAreaAdapter
    private var onDialogClickListener: OnDialogClickListener? = null

    // These fields are shared by every instance, so each getInstance call overwrites the values
    // that any dialog already created will read.
    companion object {
        private var reportCustomer: ReportCustomer? = null
        private var sIndex: Int = 0
        private var ownerIdentityTypeList: List<String> = ArrayList<String>()
        private var areaTypeList: List<String> = ArrayList<String>()
        /**
         * "1" switches the matching adapter to multi-select; any other value means single select.
         */
        private var ownerIdentitySelectType: String = "0"
        private var areaSelectType: String = "0"
        fun getInstance(index: Int, bean: ReportCustomer?,
                        ownerIdentityTypeList: List<String>,
                        areaTypeList: List<String>,
                        ownerIdentitySelectType: String,
                        areaSelectType: String): OwnersAddDialog {
            // A null bean becomes an empty ReportCustomer, so reportCustomer stays null only when
            // getInstance has not run in this process.
            reportCustomer = bean ?: ReportCustomer()
            sIndex = index

            this.ownerIdentityTypeList = ownerIdentityTypeList
            this.areaTypeList = areaTypeList
            this.ownerIdentitySelectType = ownerIdentitySelectType
            this.areaSelectType = areaSelectType

            return OwnersAddDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The width is the screen width minus 40 dp, e.g. 1080 px at density 3 gives 1080 -
            // 120 = 960 px, and the height keeps the window's current value.
            setLayout(
                (ScreenUtils.getScreenWidth() - 40 * ScreenUtils.getScreenDensity()).toInt(),
                attributes.height
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is attached, which is why this runs at
        // the top of onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        if (closeIfRestored(savedInstanceState)) return null
        // Without the shared record the fields cannot be filled, so the dialog closes without a
        // view.
        if (reportCustomer == null) {
            dismissAllowingStateLoss()
            return null
        }
        return inflater.inflate(R.layout.dialog_owners_add, container, false).apply {
            initView(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {
        // With stackFromEnd true, the horizontal row is anchored to its end instead of its start.
        contentView.customerRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            stackFromEnd = true;
        }
        contentView.customerRecycler.setNestedScrollingEnabled(false);
        // The 7 dp gap is reused for both the linear and the grid decorations.
        val dp2px = DisplayUtil.dp2px(context!!, 7f)
        contentView.customerRecycler.addItemDecoration(
            LinearDecoration(context!!).setDivider(dp2px)
        )

        // Each option string becomes a CheckKey with isSelected false; the adapter's init and
        // notifi then set the flags.
        val tags = ArrayList<CheckKey>()
        ownerIdentityTypeList.forEach {
            tags.add(CheckKey(it))
        }
        // OwnersAdapter reads ownerIdentitySelectType from the companion itself, while the area
        // adapter takes its mode as a parameter.
        ownersAdapter = OwnersAdapter(tags) {

        }
        contentView.customerRecycler?.adapter = ownersAdapter


        contentView.RegionRecycler.layoutManager = GridLayoutManager(context, 2)
        contentView.RegionRecycler.setNestedScrollingEnabled(false);
        contentView.RegionRecycler.addItemDecoration(
            GridDecoration(context!!).setDivider(dp2px, dp2px)
        )

        val tagsArea = ArrayList<CheckKey>()
        areaTypeList.forEach {
            tagsArea.add(CheckKey(it))
        }

        ownersAreaAdapter = OwnersAreaAdapter(tagsArea, areaSelectType) {

        }
        contentView.RegionRecycler?.adapter = ownersAreaAdapter

        contentView.findViewById<View>(com.melvovel.mvp.R.id.tvEnsure).setOnClickListener {

            // The whole handler runs only when a listener was set; without one, tapping confirm
            // neither saves nor dismisses.
            onDialogClickListener?.apply {
                reportCustomer!!.userName = contentView.etClientName.text.toString()
                reportCustomer!!.idNumber = contentView.etIdNumber.text.toString()
                reportCustomer!!.phone = contentView.etPhone.text.toString()

                // In multi-select mode the selected keys are joined with a leading comma and
                // trimmed, e.g. A and C selected gives ",A,C" and then "A,C". If none is selected,
                // a toast appears and the handler stops, with name, ID and phone already written
                // into the shared record.
                if (ownerIdentitySelectType == "1") {
                    var userType = ""
                    ownersAdapter.getDatas()?.forEach {
                        if (it.isSelected) {
                            userType = userType + "," + it.key
                        }
                    }
                    if (userType.isEmpty()) {
                        showToast(context, "请选择业主身份")
                        return@setOnClickListener
                    }
                    reportCustomer!!.userType = userType.substring(1)
                } else {
                    // In single-select mode the key of the adapter's current selectLabel is stored
                    // as is.
                    reportCustomer!!.userType = ownersAdapter.selectLabel!!.key
                }

                if (areaSelectType == "1") {
                    var userType = ""
                    ownersAreaAdapter.getDatas()?.forEach {
                        if (it.isSelected) {
                            userType = userType + "," + it.key
                        }
                    }
                    if (userType.isEmpty()) {
                        showToast(context, "请选择客户地区")
                        return@setOnClickListener
                    }
                    reportCustomer!!.userRegion = userType.substring(1)
                } else {
                    reportCustomer!!.userRegion = ownersAreaAdapter.selectLabel!!.key
                }

                // The ID and phone checks run after every record field has been assigned, so an
                // early return keeps the dialog open and leaves those values in the record.
                if (!CheckUtil.isIdCard(contentView!!.etIdNumber.text)) {
                    showToast(context, "请输入正确的身份证号码")
                    return@setOnClickListener
                }
                if (!CheckUtil.isMobile(contentView!!.etPhone.text)) {
                    showToast(context, "请输入正确的手机号码")
                    return@setOnClickListener
                }

                // Dismissal happens before the callback, and only when name, ID number and phone
                // are all non-empty; otherwise the dialog stays open.
                val shouldDismiss =
                    !TextUtils.isEmpty(reportCustomer!!.userName) && !TextUtils.isEmpty(reportCustomer!!.idNumber) && !TextUtils.isEmpty(
                        reportCustomer!!.phone
                    )
                if (shouldDismiss) {
                    dismissAllowingStateLoss()
                    onEnsureClick(sIndex, reportCustomer)
                } else {
                    Log.e("aaa", "aaa")
                }
            }
        }

        // The fields and tags are pre-filled from the record; an empty record leaves the fields
        // empty and the adapters on their init defaults.
        contentView.etClientName.setText(reportCustomer!!.userName)
        contentView.etIdNumber.setText(reportCustomer!!.idNumber)
        contentView.etPhone.setText(reportCustomer!!.phone)
        // The stored userType, possibly a comma list, is wrapped in a CheckKey and mapped by
        // notifi onto the matching tags, e.g. "A,C" in multi mode marks A and C.
        if (reportCustomer!!.userType != null) {
            val checkKey = CheckKey(reportCustomer!!.userType)
            ownersAdapter.selectLabel = checkKey
            ownersAdapter.notifi(checkKey)
        }
        if (reportCustomer!!.userRegion != null) {
            val checkKey = CheckKey(reportCustomer!!.userRegion)
            ownersAreaAdapter.selectLabel = checkKey
            ownersAreaAdapter.notifi(checkKey)
        }
    }

    // Returns the dialog so the call can be chained after getInstance.
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): OwnersAddDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, reportCustomer: ReportCustomer?)
    }

    // CheckKey is a plain class, so == compares references; radio binding depends on selectLabel
    // being the same object as a list item.
    class CheckKey(
        var key: String?,
        var isSelected: Boolean = false
    )

    // As an inner class it reads the fragment's context and the companion fields, so the fragment
    // has to be attached when it is built.
    private inner class OwnersAdapter(
        tags: List<CheckKey>,
        val labelClick : (String) -> Unit
    ) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {
        /**
         * The list must hold at least one tag, or get(0) throws.
         */
        var selectLabel = tags.get(0)
        var selectType = ownerIdentitySelectType
            private set

        init {
            // With no stored userType the first tag is marked selected as the default.
            if (reportCustomer!!.userType.isNullOrEmpty()){
                tags.get(0).isSelected = true
            }

            // selectLabel is still the first tag here, so in multi mode only tags whose key equals
            // the first tag's key get marked; notifi later replaces this when a userType exists.
            if (selectLabel != null) {
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, checkKey ->
                        selectLabel!!.key!!.split(",").forEach {
                            if (it == checkKey.key) {
                                tags.get(index).isSelected = true
                            }
                        }
                    }
                } else {
                    val selectKeys = selectLabel!!.key!!.split(",")
                    var selectIndex = 0
                    tags.forEachIndexed { index, it ->
                        if (selectKeys[0] == it.key) {
                            selectIndex = index
                        }
                    }
                    // Points at the last tag whose key equals the first comma part, falling back
                    // to index 0 when none matches.
                    selectLabel = tags.get(selectIndex)
                }
            }
        }

        /**
         * In multi mode it clears every flag, then marks each tag whose key appears in the comma
         * list. In single mode it swaps the passed CheckKey for the list's own object matching the
         * first part, or index 0, so the reference check in radio binding can find it.
         */
        fun notifi(aa: CheckKey) {
            selectLabel = aa
            if (selectLabel != null) {
                if (selectType == "1") {//多选
                    getDatas()!!.forEach {
                        it.isSelected = false
                    }
                    getDatas()!!.forEachIndexed { index, checkKey ->
                        selectLabel!!.key!!.split(",").forEach {
                            if (it == checkKey.key) {
                                getDatas()!![index].isSelected = true
                            }
                        }
                    }
                } else {
                    val selectKeys = selectLabel!!.key!!.split(",")
                    var selectIndex = 0
                    getDatas()!!.forEachIndexed { index, it ->
                        if (selectKeys[0] == it.key) {
                            selectIndex = index
                        }
                    }
                    selectLabel = getDatas()!![selectIndex]
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_oa_client_identity,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The mode is checked on every bind, so both modes share one layout and holder.
            if (selectType == "1") {//多选
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (selectLabel == key)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener {
                // Taps on items with an empty key are ignored, and tapping the item already
                // selected does nothing, so a radio selection cannot be cleared.
                if (key!!.key.isNullOrEmpty()) return@setOnClickListener
                if (!holder.itemView.isSelected) {
                    selectLabel = key
                    notifyDataSetChanged()
                }
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (key.isSelected)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener {
                if (key!!.key.isNullOrEmpty()) return@setOnClickListener

                // Toggling the flag on the list's own CheckKey is what the confirm handler later
                // reads through getDatas.
                key.isSelected = !key.isSelected
                notifyDataSetChanged()
            }
        }
    }

    // Follows the same selection rules as OwnersAdapter, but for userRegion, with the mode passed
    // in as a parameter.
    private inner class OwnersAreaAdapter(
        tags: List<CheckKey>,
        areaSelectType: String?,
        val labelClick : (CheckKey) -> Unit
    ) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {

        var selectType: String? = areaSelectType
            private set

        /**
         * Declared non-null, so the null checks below always pass.
         */
        var selectLabel: CheckKey = tags.get(0)

        init {
            // With no stored region the first tag is marked as the default.
            if (reportCustomer!!.userRegion.isNullOrEmpty()){
                tags.get(0).isSelected = true
            }
            if (selectLabel != null) {
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, checkKey ->
                        selectLabel!!.key!!.split(",").forEach {
                            if (it == checkKey.key) {
                                tags.get(index).isSelected = true
                            }
                        }
                    }
                } else {
                    val selectKeys = selectLabel!!.key!!.split(",")
                    var selectIndex = 0
                    tags.forEachIndexed { index, it ->
                        if (selectKeys[0] == it.key) {
                            selectIndex = index
                        }
                    }
                    // The single-select fallback is again index 0 when no key matches.
                    selectLabel = tags.get(selectIndex)
                }
            }
        }

        /**
         * Remaps a comma list of region keys onto the list in the same way as
         * OwnersAdapter.notifi.
         */
        fun notifi(aa: CheckKey) {
            selectLabel = aa
            if (selectLabel != null) {
                if (selectType == "1") {//多选
                    getDatas()!!.forEach {
                        it.isSelected = false
                    }
                    getDatas()!!.forEachIndexed { index, checkKey ->
                        selectLabel!!.key!!.split(",").forEach {
                            if (it == checkKey.key) {
                                getDatas()!![index].isSelected = true
                            }
                        }
                    }
                } else {
                    val selectKeys = selectLabel!!.key!!.split(",")
                    var selectIndex = 0
                    getDatas()!!.forEachIndexed { index, it ->
                        if (selectKeys[0] == it.key) {
                            selectIndex = index
                        }
                    }
                    selectLabel = getDatas()!![selectIndex]
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_oa_client_area,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1") {//多选
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            // Selection is shown by reference equality with selectLabel, which init and notifi
            // keep pointing at list items.
            holder.itemView.isSelected = (selectLabel == key)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener {
                if (key!!.key.isNullOrEmpty()) return@setOnClickListener
                if (!holder.itemView.isSelected) {
                    selectLabel = key
                    notifyDataSetChanged()
                }
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (key.isSelected)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener {
                if (key!!.key.isNullOrEmpty()) return@setOnClickListener

                // Each tap flips only this item, so any number of regions can be selected in multi
                // mode.
                key.isSelected = !key.isSelected
                notifyDataSetChanged()
            }
        }
    }
}
