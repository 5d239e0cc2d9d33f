/*
 * Shows a dialog for entering or editing one customer: name, ID number, phone, and identity and
 * region labels. A caller first calls getInstance, which stores the customer, its index, both
 * label lists and both selection modes in companion fields shared by every instance, then chains
 * setOnDialogClickListener. initView reads those fields to build two RecyclerView adapters and
 * prefill the inputs. On confirm it copies the inputs and selections back into the same
 * ReportCustomer, validates them and passes that object to the listener. A select type of "1"
 * makes a label list multi-choice through each CheckKey's isSelected flag; any other value makes
 * it single-choice through the adapter's selectLabel.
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
import kotlinx.android.synthetic.main.dialog_customer_add.view.*

/**
 * 添加客户弹框
 */
class CustomerAddDialog : DialogFragment() {

    // Created in initView. The confirm handler reads their selections, so they exist only after a
    // view has been built.
    private lateinit var clientIdentityAdapter: ClientIdentityAdapter
    private lateinit var clientAreaAdapter: ClientAreaAdapter
    // Set through setOnDialogClickListener. While it is null, tapping the confirm button does
    // nothing at all.
    private var onDialogClickListener: OnDialogClickListener? = null

    // Sizes the window here because the dialog window exists by onStart. Width is the screen width
    // minus 40 times the density, so 1080 px at density 3 gives 960 px; height keeps its current
    // attribute. The transparent background lets the layout draw its own background.
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setLayout(
                (ScreenUtils.getScreenWidth() - 40 * ScreenUtils.getScreenDensity()).toInt(),
                window.attributes.height
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog's content is set, and that happens
        // only after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // When closeIfRestored reports true, null is returned and initView never runs, so the
        // companion fields are not read in that case.
        if (closeIfRestored(savedInstanceState)) return null

        val contentView = inflater.inflate(R.layout.dialog_customer_add, container, false)
        initView(contentView)
        return contentView
    }

    // Builds both label lists, wires the confirm button, then prefills the inputs. The prefill
    // comes last because it calls notifi on both adapters, which must already exist.
    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {

        //region 客户身份
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        contentView.customerRecycler.layoutManager = linearLayoutManager
        // Lays the horizontal identity row out from its end side.
        linearLayoutManager.stackFromEnd = true
        contentView.customerRecycler.setNestedScrollingEnabled(false)

        // Converts 7 dp to pixels once; the value is reused as the spacing for both lists.
        val dp2px = DisplayUtil.dp2px(context!!, 7f)
        contentView.customerRecycler.addItemDecoration(LinearDecoration(context!!)
                .setDivider(dp2px))

        // Wraps each identity string in a CheckKey so it can carry its own selected flag. The list
        // must not be empty, since the adapter reads its first element.
        val list1 = ArrayList<CheckKey>()
        for (s in list) {
            list1.add(CheckKey(s))
        }
        clientIdentityAdapter = ClientIdentityAdapter(
                list1,
                customerIdentitySelectType,
                { _ -> }
        )

        if (contentView.customerRecycler != null)
            contentView.customerRecycler.adapter = clientIdentityAdapter
        //endregion

        //region 客户地区
        contentView.RegionRecycler.layoutManager = GridLayoutManager(context, 2)
        contentView.RegionRecycler.setNestedScrollingEnabled(false)
        contentView.RegionRecycler.addItemDecoration(GridDecoration(context!!)
                .setDivider(dp2px, dp2px))

        val list2 = ArrayList<CheckKey>()
        for (s in areaTypeList) {
            list2.add(CheckKey(s))
        }
        clientAreaAdapter = ClientAreaAdapter(
                list2,
                areaSelectType,
                { _ -> }
        )

        if (contentView.RegionRecycler != null)
            contentView.RegionRecycler.adapter = clientAreaAdapter
        //endregion

        //确定
        contentView.tvEnsure.setOnClickListener {

            if (onDialogClickListener != null) {

                // The typed values are written into the shared ReportCustomer before any check
                // runs, so a rejected tap still leaves them on that object.
                reportCustomer!!.userName = contentView.etClientName.text.toString()
                reportCustomer!!.idNumber = contentView.etIdNumber.text.toString()
                reportCustomer!!.phone = contentView.etPhone.text.toString()

                // In multi-choice mode, joins the keys of every flagged item with a leading comma.
                // For example, A and C flagged gives ",A,C", which substring(1) turns into "A,C".
                // If nothing is flagged, a toast is shown and the handler stops.
                if (customerIdentitySelectType == "1") {
                    var selectType = ""
                    clientIdentityAdapter.datas?.forEach { key ->
                        if (key.isSelected) {
                            selectType += "," + key.key
                        }
                    }
                    if (selectType.isEmpty()) {
                        showToast(context, "请选择客户身份")
                        return@setOnClickListener
                    }
                    reportCustomer!!.userType = selectType.substring(1)
                } else {
                    // In single-choice mode, takes the key of selectLabel, which always holds
                    // exactly one item.
                    reportCustomer!!.userType = clientIdentityAdapter.selectLabel.key
                }

                // Same rule for regions; the result goes into userRegion.
                if (areaSelectType == "1") {
                    var selectType = ""
                    clientAreaAdapter.datas?.forEach { key ->
                        if (key.isSelected) {
                            selectType += "," + key.key
                        }
                    }
                    if (selectType.isEmpty()) {
                        showToast(context, "请选择客户地区")
                        return@setOnClickListener
                    }
                    reportCustomer!!.userRegion = selectType.substring(1)
                } else {
                    reportCustomer!!.userRegion = clientAreaAdapter.selectLabel.key
                }


                // The ID number and phone are checked with CheckUtil only after both selections
                // are stored. Either failure shows a toast and leaves the dialog open.
                if (!CheckUtil.isIdCard(contentView.etIdNumber.text)) {
                    showToast(context, "请输入正确的身份证号码")
                    return@setOnClickListener
                }

                if (!CheckUtil.isMobile(contentView.etPhone.text)) {
                    showToast(context, "请输入正确的手机号码")
                    return@setOnClickListener
                }

                // The name is checked only for emptiness here. The ID number and phone have
                // already passed their format checks.
                var isOk = false

                if (!TextUtils.isEmpty(reportCustomer!!.userName) && !TextUtils.isEmpty(reportCustomer!!.idNumber) && !TextUtils.isEmpty(reportCustomer!!.phone)) {
                    isOk = true
                }

                if (isOk) {
                    // Dismisses before calling back. Allowing state loss lets the dismissal go
                    // through even if the host has already saved its state.
                    dismissAllowingStateLoss()
                    onDialogClickListener!!.onEnsureClick(sIndex, reportCustomer)
                } else {
                    // With an empty name, this only logs, and the dialog stays open without a
                    // toast.
                    Log.e("aaa", "aaa")
                }
            }
        }
        // Prefills the inputs from the stored customer. This runs after both adapters exist, so
        // their initial selections can be replaced.
        contentView.etClientName.setText(reportCustomer!!.userName)
        contentView.etIdNumber.setText(reportCustomer!!.idNumber)
        contentView.etPhone.setText(reportCustomer!!.phone)
        // A stored userType such as "A,C" replaces the adapter's initial selection through notifi.
        // Wrapping it in a fresh CheckKey works because notifi swaps it for the matching list item
        // in single-choice mode.
        if (reportCustomer!!.userType != null) {
            val key = CheckKey(reportCustomer!!.userType)
            clientIdentityAdapter.selectLabel = key
            clientIdentityAdapter.notifi(key)
        }
        if (reportCustomer!!.userRegion != null) {
            val key = CheckKey(reportCustomer!!.userRegion)
            clientAreaAdapter.selectLabel = key
            clientAreaAdapter.notifi(key)
        }
    }

    // Shows the identity labels. Each row is bound as a checkbox or as a radio item depending on
    // selectType. In both modes every change redraws the whole list.
    private inner class ClientIdentityAdapter(
            tags: List<CheckKey>,
            customerIdentitySelectType: String?,
            val labelClick: (CheckKey) -> Unit
    ) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {

        /**
         * Fixed at construction; "1" means multi-choice.
         */
        var selectType: String? = customerIdentitySelectType
            private set
        /**
         * The current single-choice item. Radio binding compares it with ==, and CheckKey does not
         * override equals, so it must be one of the list's own objects.
         */
        var selectLabel: CheckKey

        /**
         * Reading tags[0] throws if the list is empty. The adapter starts at the first tag, and
         * with no stored userType that tag is also flagged, which gives multi-choice mode a
         * default. The matching below compares against the first tag's own key, so after init
         * selectLabel is still the first tag, or the last tag sharing its key.
         */
        init {
            selectLabel = tags[0]
            if (reportCustomer!!.userType == null || reportCustomer!!.userType!!.isEmpty()) {
                tags[0].isSelected = true
            }
            if (selectLabel != null) {
                if (selectType == "1") {
                    var i = 0
                    for (key in tags) {
                        for (item in selectLabel.key!!.split(",")) {
                            if (item == key.key) {
                                tags[i].isSelected = true
                            }
                        }
                        i++
                    }
                } else {
                    val s = selectLabel.key!!.split(",")[0]
                    var position = 0
                    var i = 0
                    for (key in tags) {
                        if (s == key.key) {
                            position = i
                        }
                        i++
                    }
                    selectLabel = tags[position]
                }
            }
        }

        /**
         * Applies a comma-joined selection and redraws. In multi-choice mode, keys "A,C" on items
         * [A,B,C] flag A and C.
         */
        fun notifi(aa: CheckKey) {
            selectLabel = aa
            if (selectLabel != null) {
                if (selectType == "1") {
                    // Clears every flag first, so only the keys named in aa stay selected.
                    for (key in datas!!) {
                        key.isSelected = false
                    }

                    var i = 0
                    for (key in datas!!) {
                        for (item in selectLabel.key!!.split(",")) {
                            if (item == key.key) {
                                datas!![i].isSelected = true
                            }
                        }
                        i++
                    }
                } else {
                    // Single-choice uses only the first comma part: "B,C" on [A,B,C] picks B. A
                    // key with no match falls back to index 0, and duplicate keys resolve to the
                    // last match.
                    val s = selectLabel.key!!.split(",")[0]
                    var position = 0
                    var i = 0
                    for (key in datas!!) {
                        if (s == key.key) {
                            position = i
                        }
                        i++
                    }

                    // Swapping in the list's own object makes the == comparison in
                    // onRadioBindViewHolder match.
                    selectLabel = datas!![position]
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_oa_client_identity, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }

        }

        /**
         * Marks the row that is selectLabel. A tap on a row with an empty key, or on the
         * already-selected row, does nothing. Any other tap moves selectLabel and rebinds every
         * row, so the old row clears.
         */
        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (selectLabel == key)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (key.key.isNullOrEmpty())
                        return
                    if (holder.itemView.isSelected)
                        return
                    selectLabel = key
                    notifyDataSetChanged()
                }

            })

        }


        /**
         * A tap flips the item's own flag, which the confirm handler later reads. Rows with an
         * empty key ignore taps.
         */
        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = key.isSelected
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (key.key.isNullOrEmpty())
                        return
                    key.isSelected = !key.isSelected
                    notifyDataSetChanged()
                }

            })

        }

    }

    // Shows the region labels. Construction, notifi and binding follow the same steps as
    // ClientIdentityAdapter, but with its own item layout; initView feeds its notifi the stored
    // userRegion.
    private inner class ClientAreaAdapter(
            tags: List<CheckKey>,
            areaSelectType: String?,
            val labelClick: (String) -> Unit
    ) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {

        var selectType: String? = areaSelectType
            private set
        /**
         * Single-choice region item, compared by reference during binding, so it must come from
         * datas.
         */
        var selectLabel: CheckKey

        init {
            selectLabel = tags[0]
            if (reportCustomer!!.userType == null || reportCustomer!!.userType!!.isEmpty()) {
                tags[0].isSelected = true
            }
            if (selectLabel != null) {
                if (selectType == "1") {
                    var i = 0
                    for (key in tags) {
                        for (item in selectLabel.key!!.split(",")) {
                            if (item == key.key) {
                                tags[i].isSelected = true
                            }
                        }
                        i++
                    }
                } else {
                    val s = selectLabel.key!!.split(",")[0]
                    var position = 0
                    var i = 0
                    for (key in tags) {
                        if (s == key.key) {
                            position = i
                        }
                        i++
                    }
                    selectLabel = tags[position]
                }
            }
        }

        fun notifi(aa: CheckKey) {
            selectLabel = aa
            if (selectLabel != null) {
                if (selectType == "1") {
                    for (key in datas!!) {
                        key.isSelected = false
                    }

                    var i = 0
                    for (key in datas!!) {
                        for (item in selectLabel.key!!.split(",")) {
                            if (item == key.key) {
                                datas!![i].isSelected = true
                            }
                        }
                        i++
                    }
                } else {
                    // As with identities, a stored region "B" selects the row keyed B, and an
                    // unknown key selects the first row.
                    val s = selectLabel.key!!.split(",")[0]
                    var position = 0
                    var i = 0
                    for (key in datas!!) {
                        if (s == key.key) {
                            position = i
                        }
                        i++
                    }

                    selectLabel = datas!![position]
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_oa_client_area, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }

        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (selectLabel == key)
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (key.key.isNullOrEmpty())
                        return
                    if (holder.itemView.isSelected)
                        return
                    selectLabel = key
                    notifyDataSetChanged()
                }

            })

        }


        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = key.isSelected
            holder.setText(R.id.customerTv, key.key)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (key.key.isNullOrEmpty())
                        return
                    key.isSelected = !key.isSelected
                    notifyDataSetChanged()
                }

            })

        }

    }

    // A label string plus a mutable selected flag. Two CheckKeys with the same key are still
    // unequal under ==, so the adapters look up list items by key string.
    class CheckKey {
        var key: String? = null
        var isSelected: Boolean = false

        constructor(key: String?, isSelected: Boolean = false) {
            this.key = key
            this.isSelected = isSelected
        }
    }

    // Returns the dialog itself so the call can be chained after getInstance.
    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): CustomerAddDialog {
        this.onDialogClickListener = onDialogClickListener

        return this
    }

    // Called once on a valid confirm. It receives the index given to getInstance and the
    // ReportCustomer that was passed in, or the new one created for null.
    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, reportCustomer: ReportCustomer?)
    }

    companion object {

        /**
         * Shared by every instance of the dialog. Each getInstance call overwrites these, and
         * whichever dialog builds its view next uses the latest values.
         */
        private var reportCustomer: ReportCustomer? = null

        private var sIndex: Int = 0

        /**
         * "1" selects multi-choice; the default "0" means single-choice.
         */
        private var customerIdentitySelectType = "0"
        private var areaSelectType = "0"

        private var list: List<String> = ArrayList()

        private var areaTypeList: List<String> = ArrayList()

        /**
         * Stores the arguments and returns a new fragment without arguments. It must run before
         * the dialog's view is created, because initView reads these fields with !!. A null bean
         * becomes an empty ReportCustomer, so confirm fills in a new record.
         */
        fun getInstance(
                index: Int,
                bean: ReportCustomer?,
                customerIdentityTypeList: List<String>,
                areaTypeList: List<String>,
                customerIdentitySelectType: String,
                areaSelectType: String
        ): CustomerAddDialog {
            reportCustomer = if (bean == null) ReportCustomer() else bean

            sIndex = index

            list = customerIdentityTypeList

            CustomerAddDialog.areaTypeList = areaTypeList

            this.customerIdentitySelectType = customerIdentitySelectType

            this.areaSelectType = areaSelectType

            return CustomerAddDialog()
        }
    }

}
