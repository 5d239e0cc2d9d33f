/*
 * Shows a dialog for editing one AchievementSplit: the person, the department, the amount, one or
 * more split types and, when "其他" is chosen, a reason. getInstance stores the split, its index,
 * the type labels and the selection mode in companion fields, and the instance reads them while
 * its view is built, so getInstance has to run before the dialog is shown. The name and department
 * rows open DepartmentStaffListActivity, and the chosen contact comes back as an EOAReceiver on
 * RxBus. The ensure button writes the form into the split and passes it with its index to
 * OnDialogClickListener.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dalvolix.broker.baseExtends.closeIfRestored
import com.melvovel.utils.RxBus
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.model.entity.AchievementSplit
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import com.dalvolix.broker.utils.DisplayUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProjectDialog : DialogFragment() {

    /**
     * Kept so the bus callback, which runs after the staff picker returns, can reach the name and
     * department text views.
     */
    private var contentView: View? = null
    /**
     * Records which row opened the picker, so the single EOAReceiver handler knows whether the
     * contact fills the name or the department.
     */
    private var isSelectName = false
    private var disposable: Disposable? = null
    private var onDialogClickListener: OnDialogClickListener? = null
    private lateinit var typeAdapter: LabelAdapter
    private val findTypes = mutableListOf("成交人", "盘主", "图片", "钥匙", "唱盘", "VR", "其他")

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog.window
            // The width is the screen width minus 40 density units, so 1080 px at density 3 gives
            // 960 px; the height stays as it is.
            window?.setLayout((ScreenUtils.getScreenWidth() - 40 * ScreenUtils.getScreenDensity()).toInt(), window.attributes.height)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is called before the view is returned, which comes before the dialog's content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // When closeIfRestored returns true, no view is built and the bus subscription is not
        // made.
        if (closeIfRestored(savedInstanceState)) return null
        contentView = inflater.inflate(R.layout.dialog_project_split, container, false).apply {
            initView(this)
            initData()
        }
        return contentView
    }

    private fun initData() {
        // The subscription stays open for the whole fragment lifetime and is disposed in
        // onDestroy; events of other types are ignored, and errors go to the empty consumer.
        disposable = RxBus.get().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    when (it) {
                        is EOAReceiver -> {
                            // Only the first receiver is used; a null or empty list throws here.
                            val contact = it.receiverList!![0] as CompanyContact
                            if (isSelectName) {
                                contentView?.findViewById<TextView>(R.id.tvName)!!.text = contact.name
                                sAchievementSplit!!.userName = contact.name
                                sAchievementSplit!!.userId = contact.id
                            } else {
                                contentView?.findViewById<TextView>(R.id.tvDepartment)!!.text = contact.name
                                sAchievementSplit!!.departmentName = contact.name
                                sAchievementSplit!!.departmentId = contact.id

                            }

                        }
                    }
                }, Consumer {
                })


    }

    // Whether the "其他" type is selected, which makes the reason field visible
    val check get() =
        if (achievementTypeSelectType != "1") {
            // In single mode, only the current radio label decides.
            typeAdapter.selectLabel.key == "其他"
        } else {
            // In multi mode the result is true if any "其他" item is selected, because the loop
            // breaks on the first match.
            var check = false
            typeAdapter.datas?.let {
                for (checkKey in it) {
                    if (checkKey.key == "其他" && checkKey.isSelected) {
                        check = true
                        break
                    }
                    check = false
                }

            }

            check
        }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {
        contentView.findViewById<LinearLayout>(R.id.llName).setOnClickListener {
            if (activity == null) {
                return@setOnClickListener
            }
            // The staff picker is set up for single staff choice with no department choice; the
            // department row below uses the opposite settings and filters staff out.
            isSelectName = true
            val intent = Intent(activity, DepartmentStaffListActivity::class.java)
            intent.putExtra("extra",
                    DSelectOAReceiver(ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL) as Parcelable)
            activity!!.startActivity(intent)
        }
        contentView.findViewById<LinearLayout>(R.id.llDepartment).setOnClickListener {
            if (activity == null) {
                return@setOnClickListener
            }
            isSelectName = false
            val intent = Intent(activity, DepartmentStaffListActivity::class.java)
            intent.putExtra("extra",
                    DSelectOAReceiver(false, ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE, DSelectOAReceiver.MODE_STAFF_CHOICE_NONE, DSelectOAReceiver.FILTER_STAFF, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL) as Parcelable)
            activity!!.startActivity(intent)
        }
        contentView.findViewById<TextView>(R.id.tvEnsure).setOnClickListener {
            if (onDialogClickListener != null) {

                sAchievementSplit!!.amount = contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).text.toString()

                // Mode "1" lets several types be chosen and stores them joined by commas; any
                // other mode stores only the radio label's key.
                if (achievementTypeSelectType == "1") {
                    var typeString = ""
                    typeAdapter.datas?.let {
                        for (selectDatum in it) {
                            if (selectDatum.isSelected) {
                                // Each pick adds a leading comma, so choosing 成交人 and then 钥匙
                                // gives ",成交人,钥匙", which substring(1) turns into "成交人,钥匙".
                                typeString = "$typeString,${selectDatum.key}"
                            }
                        }
                    }
                    // With nothing selected, a toast is shown and the split keeps its earlier
                    // type.
                    if (typeString.isEmpty()) {
                        context?.showToast("请选择分配类型")
                        return@setOnClickListener
                    }
                    sAchievementSplit!!.type = typeString.substring(1)
                } else {
                    sAchievementSplit!!.type = typeAdapter.selectLabel.key
                }
                sAchievementSplit!!.amount = contentView.findViewById<AppCompatEditText>(R.id.etPrice).text.toString()

                // The reason is kept only while "其他" is selected; otherwise it is cleared to null.
                sAchievementSplit!!.reason = if (check) contentView.findViewById<AppCompatEditText>(R.id.etReason).text.toString() else null
                // With an empty user name or amount, the dialog stays open and the listener is not
                // called.
                if (TextUtils.isEmpty(sAchievementSplit!!.userName) || TextUtils.isEmpty(sAchievementSplit!!.amount)) {
                    Log.e("aaa", "aaa")
                } else {
                    // The listener gets the shared split object itself, so the fields written
                    // above are already in place.
                    dismissAllowingStateLoss()
                    onDialogClickListener!!.onEnsureClick(sIndex, sAchievementSplit)
                }
            }

        }
        val padding_7 = DisplayUtil.dp2px(context!!, 7f)
        val flexboxLayoutManager = FlexboxLayoutManager(context!!).apply {
            justifyContent = JustifyContent.FLEX_END
        }

        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.let {
            it.layoutManager = flexboxLayoutManager
        }
        // The 7 dp divider spaces the right-aligned flex-wrapped type labels both ways.
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.addItemDecoration(GridDecoration(context!!).setDivider(padding_7, padding_7))
        val tagInfoList = ArrayList<CheckKey>()

        // Each label starts unselected; LabelAdapter and notifi then decide which ones are marked.
        assignmentTypeTypeList.forEach {
            tagInfoList.add(CheckKey(it))
        }
        // Each label click shows or hides the reason row based on check.
        typeAdapter = LabelAdapter(tagInfoList) {
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if (check) View.VISIBLE else View.GONE

        }
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.adapter = typeAdapter

        contentView.findViewById<TextView>(R.id.tvName).text = sAchievementSplit!!.userName
        contentView.findViewById<TextView>(R.id.tvDepartment).text = sAchievementSplit!!.departmentName
        contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).setText(sAchievementSplit!!.amount)
        contentView.findViewById<AppCompatEditText>(R.id.etReason).setText(sAchievementSplit!!.reason)
        contentView.findViewById<AppCompatEditText>(R.id.etPrice).setText(sAchievementSplit!!.amount)

        // An existing type, possibly comma-joined, is wrapped in a new CheckKey and matched
        // against the adapter's items by key.
        if (sAchievementSplit!!.type != null) {
            val key = CheckKey(sAchievementSplit!!.type)
            typeAdapter.selectLabel = key
            typeAdapter.notifi(key)
            // The reason row is shown when any comma-separated part of the selected key is "其他".
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if (typeAdapter.selectLabel.key!!.split(",").contains("其他")) View.VISIBLE else View.GONE

        }

    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): ProjectDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    companion object {
        /**
         * These are shared by every instance, so a second getInstance call changes what any open
         * dialog reads and writes.
         */
        private var sAchievementSplit: AchievementSplit? = null
        private var sIndex = 0
        private var assignmentTypeTypeList: List<String> = ArrayList()
        private var achievementTypeSelectType = "0"
        fun getInstance(index: Int, achievement: AchievementSplit?, assignmentTypeTypeList: List<String>, achievementTypeSelectType: String): ProjectDialog {
            // The caller's split object is edited in place, so field changes stay on it even if
            // the dialog is closed without confirming.
            sAchievementSplit = achievement
                    ?: AchievementSplit()
            sIndex = index

            Companion.assignmentTypeTypeList = assignmentTypeTypeList
            Companion.achievementTypeSelectType = achievementTypeSelectType
            return ProjectDialog()
        }
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, achievementSplit: AchievementSplit?)
    }


    /**
     * Equality is by reference, since CheckKey does not override equals.
     */
    class CheckKey(var key: String?, var isSelected: Boolean = false)

    /**
     * The first tag is taken as the starting label, so an empty type list throws when the adapter
     * is built.
     */
    inner class LabelAdapter(tags: List<CheckKey>, val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {
        var selectType = achievementTypeSelectType
            private set
        /**
         * The first tag is pre-marked only when the split has no type yet.
         */
        var selectLabel: CheckKey = tags[0].also {
            if (sAchievementSplit!!.type.isNullOrEmpty()) {
                it.isSelected = true
            }
        }

        /**
         * Maps a key, possibly comma-joined, onto the adapter's own items so that the bound rows
         * show it.
         */
        fun notifi(aa: CheckKey) {
            selectLabel = aa
            selectLabel?.run {
                // Multi mode clears every mark, then marks each item whose key equals any
                // comma-separated part.
                if (selectType == "1") {
                    datas!!.onEach { it.isSelected = false }
                    datas!!.forEachIndexed { index, item ->
                        for (string in this.key!!.split(",")) {
                            if (string == item.key) {
                                datas!![index].isSelected = true
                            }
                        }
                    }
                } else {
                    // Single mode uses only the first part; with no match the index stays 0, and
                    // with duplicate keys the last match wins.
                    val string = this.key!!.split(",")[0]
                    var selectIndex = 0
                    datas!!.forEachIndexed { index, item ->
                        if (string == item.key) {
                            selectIndex = index
                        }
                    }
                    // The passed key is swapped for the list's own instance, because radio rows
                    // compare with selectLabel by reference.
                    selectLabel = datas!![selectIndex]

                }
            }
            notifyDataSetChanged()
        }

        /**
         * Runs after selectType and selectLabel are set; in multi mode the first tag always ends
         * up marked, because its own key matches itself.
         */
        init {
            selectLabel?.run {
                if (selectType == "1") {
                    tags.forEachIndexed { index, item ->
                        for (string in this.key!!.split(",")) {
                            if (string == item.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {
                    val string = this.key!!.split(",")[0]
                    var selectIndex = 0
                    tags.forEachIndexed { index, item ->
                        if (string == item.key) {
                            selectIndex = index
                        }
                    }
                    // As in notifi, this picks the last tag whose key matches the first part, or
                    // tag 0 if none does.
                    selectLabel = tags[selectIndex]

                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_house_type, parent, false))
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
            // A row is highlighted only when it is the same object as selectLabel.
            holder.itemView.isSelected = (selectLabel == key)
            holder.setText(R.id.tvName, key.key)
            holder.itemView.setOnClickListener {
                if (key.key.isNullOrEmpty()) return@setOnClickListener
                // Clicking the row that is already selected does nothing, so a radio choice cannot
                // be cleared.
                if (holder.itemView.isSelected) return@setOnClickListener
                selectLabel = key
                labelClick.invoke(selectLabel!!)
                notifyDataSetChanged()
            }
        }
        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = (key.isSelected)
            holder.setText(R.id.tvName, key.key)
            holder.itemView.setOnClickListener {
                if (key.key.isNullOrEmpty()) return@setOnClickListener
                // The state is toggled before the callback, so check already sees the new
                // selection when the reason row is updated.
                key.isSelected = !key.isSelected
                labelClick.invoke(key)
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Stops the bus subscription so that later EOAReceiver events no longer write into the
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }
}
