/*
 * Edits one achievement-split entry: staff name, department, amount, proportion, reason and one or
 * more allocation-type labels. `getInstance` stores the entry, its index, the label list and the
 * single/multi selection mode in companion fields, and the dialog reads them while building its
 * views, so `getInstance` must run before the dialog is shown. Tapping the name or department row
 * opens `DepartmentStaffListActivity`. The pick comes back as an `EOAReceiver` on `RxBus`, and
 * `isSelectName` decides whether it fills the staff or the department fields of the shared entry.
 * Ensure validates the input, writes it into the entry, dismisses, then hands the index and entry
 * to the listener; the reason row is visible only while 其他 is selected.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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

import java.util.ArrayList

class AchievementFunSplitDialog : android.support.v4.app.DialogFragment() {

    /**
     * Built in `initView`; `getCheck` and the Ensure handler both read it, so calling `getCheck`
     * before `onCreateView` has run throws `UninitializedPropertyAccessException`.
     */
    private lateinit var typeAdapter: LabelAdapter
    /**
     * Holds the `RxBus` subscription opened in `initData` so `onDestroy` can dispose it.
     */
    private var disposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            val params = dialogWindow.attributes

            val mScreenWidth = ScreenUtils.getScreenWidth()
            // Leaves 20dp on each side; for example, a 1080px-wide screen at density 3 gives 1080
            // - 120 = 960px, while the height keeps the window's current value.
            val dialogWidth = mScreenWidth - 40 * ScreenUtils.getScreenDensity()

            val width = dialogWidth.toInt()
            val height = params.height
            dialogWindow.setLayout(width, height)
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is added, which is why this runs ahead
        // of inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // When `closeIfRestored` reports a restored instance, no view is built; the view depends
        // on companion state that only `getInstance` sets.
        if (closeIfRestored(savedInstanceState)) return null

        contentView = inflater.inflate(R.layout.dialog_achievement_split, container, false)
        initView(contentView!!)
        initData()
        return contentView
    }

    private fun initData() {
        // Receives every `RxBus` event on the main thread but acts only on `EOAReceiver`, taking
        // the first receiver in its list; errors go to the empty handler.
        disposable = RxBus.get().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is EOAReceiver -> {
                            val companyContact = it.receiverList[0] as CompanyContact
                            val textView: TextView?
                            if (isSelectName) {
                                textView = contentView?.findViewById(R.id.tvName)
                                textView!!.text = companyContact.name
                                sAchievementSplit!!.userName = companyContact.name
                                sAchievementSplit!!.userId = companyContact.id
                            } else {
                                textView = contentView?.findViewById(R.id.tvDepartment)
                                textView!!.text = companyContact.name
                                sAchievementSplit!!.departmentName = companyContact.name
                                sAchievementSplit!!.departmentId = companyContact.id
                            }
                        }
                    }
                }, {})
    }

    /**
     * Written by the two picker click handlers just before launching the activity, and read when
     * the result event arrives.
     */
    private var isSelectName: Boolean = false
    private var contentView: View? = null

    private val findTypes = mutableListOf("成交人", "盘主", "图片", "钥匙", "唱盘","VR", "其他")

    /**
     * Single mode (any value other than "1") checks the currently chosen label; multi mode is true
     * when any item keyed 其他 is ticked, and a null item list yields false.
     */
    fun getCheck(): Boolean {
        return if (achievementTypeSelectType != "1") typeAdapter.selectLabel.key == "其他" else
            typeAdapter.getDatas()?.withIndex()?.any {
                it.value.key == "其他" && it.value.isSelected
            } ?: false
    }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {
        // Name picker: single staff choice with no department choice; the result returns through
        // the `RxBus` subscription, not through an activity result.
        contentView.findViewById<LinearLayout>(R.id.llName)
                .setOnClickListener {
                    if (activity == null) return@setOnClickListener
                    isSelectName = true
                    val intent = Intent(activity, DepartmentStaffListActivity::class.java)
                    intent.putExtra("extra", DSelectOAReceiver(ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL))
                    activity!!.startActivity(intent)
                }
        // Department picker: single department choice with staff filtered out.
        contentView.findViewById<LinearLayout>(R.id.llDepartment)
                .setOnClickListener {
                    if (activity == null) return@setOnClickListener
                    isSelectName = false
                    val intent = Intent(activity, DepartmentStaffListActivity::class.java)
                    intent.putExtra("extra", DSelectOAReceiver(false, ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE, DSelectOAReceiver.MODE_STAFF_CHOICE_NONE, DSelectOAReceiver.FILTER_STAFF, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL))
                    activity!!.startActivity(intent)
                }

        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismissAllowingStateLoss() }

        // Does nothing unless a listener was set via `setOnDialogClickListener`.
        contentView.findViewById<TextView>(R.id.tvEnsure)
                .setOnClickListener {
                    if (onDialogClickListener != null) {
                        val amount = contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).text.toString()
                        var isok = false
                        val splitType: String?
                        if (achievementTypeSelectType == "1") {
                            var type = ""
                            // Multi mode concatenates the ticked keys, each with a leading comma,
                            // and then drops the first character; ticking A and C builds ",A,C"
                            // and stores "A,C".
                            typeAdapter.getDatas()
                                    ?.forEach { if (it.isSelected) type += "," + it.key }
                            if (type.isEmpty()) {
                                showToast(context, "请选择分配类型")
                                return@setOnClickListener
                            }
                            splitType = type.substring(1)
                        } else {
                            splitType = typeAdapter.selectLabel.key
                        }
                        val proportion = contentView.findViewById<AppCompatEditText>(R.id.etProportionDistribution).text.toString()
                        // Reason text is kept only while 其他 is selected; otherwise the entry's
                        // reason becomes null.
                        val reason = if (getCheck()) contentView.findViewById<AppCompatEditText>(R.id.etReason).text.toString() else null
                        // Name, proportion and type must be non-empty, while amount is stored
                        // unchecked; the department is not required.
                        if (!TextUtils.isEmpty(sAchievementSplit!!.userName) &&
                                !TextUtils.isEmpty(proportion) && !TextUtils.isEmpty(splitType)) {
                            isok = true
                        }
                        if (isok) {
                            sAchievementSplit!!.amount = amount
                            sAchievementSplit!!.type = splitType
                            sAchievementSplit!!.proportion = proportion
                            sAchievementSplit!!.reason = reason
                            // Dismisses first and then reports, passing the same shared entry
                            // object, now updated in place.
                            dismissAllowingStateLoss()
                            onDialogClickListener!!.onEnsureClick(sIndex, sAchievementSplit)
                        } else {
                            Log.e("aaa", "aaa")
                        }
                    }
                }
        val updateStaffRecyclerView = contentView.findViewById<RecyclerView>(R.id.typeRecycler)
        // The 7dp value serves as both divider spacings of the grid decoration.
        val data = DisplayUtil.dp2px(context!!, 7f)
        DisplayUtil.dp2px(context!!, 48f)
        DisplayUtil.dp2px(context!!, 15f)
        DisplayUtil.dp2px(context!!, 8f)

        val mLayoutManager = FlexboxLayoutManager(context!!)//创建布局管理
        //不配置默认靠左
        mLayoutManager.justifyContent = JustifyContent.FLEX_END//靠右

        updateStaffRecyclerView?.layoutManager = mLayoutManager
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.addItemDecoration(GridDecoration(context!!).setDivider(data, data))
        // Each type string becomes an unselected `CheckKey`; the adapter's init may then tick some
        // of them.
        val datas = ArrayList<CheckKey>()
        assignmentTypeTypeList.forEach {
            datas.add(CheckKey(it))
        }
        // After each label click, re-evaluates whether 其他 is selected to show or hide the reason
        // row.
        typeAdapter = LabelAdapter(datas) {
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if (getCheck()) View.VISIBLE else View.GONE
        }
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.adapter = typeAdapter
        // Fields are prefilled from the shared entry, so reopening an existing split shows its
        // saved values.
        contentView.findViewById<TextView>(R.id.tvName).text = sAchievementSplit!!.userName
        contentView.findViewById<TextView>(R.id.tvDepartment).text = sAchievementSplit!!.departmentName
        contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).setText(sAchievementSplit!!.amount)
        contentView.findViewById<AppCompatEditText>(R.id.etReason).setText(sAchievementSplit!!.reason)
        contentView.findViewById<AppCompatEditText>(R.id.etProportionDistribution).setText(sAchievementSplit!!.proportion)
        // A stored type is a comma-joined string; wrapping it in a temporary `CheckKey` lets
        // `notifi` map it onto the adapter's own items, and the reason row opens if any part
        // equals 其他.
        if (sAchievementSplit!!.type != null) {
            typeAdapter.selectLabel = CheckKey(sAchievementSplit!!.type)
            typeAdapter.notifi(typeAdapter.selectLabel)
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if (typeAdapter.selectLabel.key!!.split(",").contains("其他"))
                View.VISIBLE else View.GONE
        }
    }

    private var onDialogClickListener: OnDialogClickListener? = null

    fun setOnDialogClickListener(onDialogClickListener: (OnDialogClickListener)?): AchievementFunSplitDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index: Int, achievementSplit: AchievementSplit?)
    }

    /**
     * Inner class so it can read the dialog's context and companion fields; `tags[0]` requires the
     * type list to be non-empty, or construction throws `IndexOutOfBoundsException`.
     */
    inner class LabelAdapter
    constructor(tags: MutableList<CheckKey>, val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {
        /**
         * 1:多项  0：单项
         */
        var selectType: String = achievementTypeSelectType
            private set
        // In single mode this is the chosen item, compared by reference when binding; in multi
        // mode only its key string is used, as the source of the keys to tick.
        var selectLabel: CheckKey = tags[0]

        init {
            // A fresh entry with no stored type starts with the first label ticked.
            if (sAchievementSplit!!.type.isNullOrEmpty()) tags[0].isSelected = true
            if (selectLabel != null) {
                if (selectType == "1") {
                    // Ticks every tag whose key appears among the comma parts of
                    // `selectLabel.key`, which at this point is the first tag's own key.
                    tags.forEachIndexed { index, k ->
                        selectLabel.key!!.split(",").forEach {
                            if (it == k.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {
                    // Picks the last tag whose key equals the first comma part, or index 0 if none
                    // match; for key "B,C" with tags [A, B, C], k becomes 1 and B is chosen.
                    var k = 0
                    var s = selectLabel.key!!.split(",")[0]
                    tags.withIndex().forEach {
                        if (s == it.value.key) {
                            k = it.index
                        }
                    }

                    this.selectLabel = tags[k]
                }
            }
        }

        // Resolves a possibly detached `CheckKey`, such as one built from the saved type string,
        // against the adapter items and then rebinds every row.
        fun notifi(aa: CheckKey) {
            this.selectLabel = aa

            if (selectLabel == null) {
                notifyDataSetChanged()
                return
            }

            if (selectType == "1") {
                // Clears all ticks first, so only the keys listed in the new label stay selected;
                // "A,C" ticks exactly A and C.
                datas!!.forEach { it.isSelected = false }
                datas!!.forEachIndexed { index, k ->
                    selectLabel.key!!.split(",").forEach {
                        if (it == k.key) {
                            datas!![index].isSelected = true
                        }
                    }
                }
            } else {
                var k = 0
                var s = selectLabel.key!!.split(",")[0]
                datas!!.withIndex().forEach {
                    if (s == it.value.key) {
                        k = it.index
                    }
                }

                // Replaces the detached key with the adapter's own instance, because `CheckKey`
                // has no `equals` and the radio bind compares by reference.
                this.selectLabel = datas!![k]
            }

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_house_type, parent, false)
            return RecyclerHolder(view)
        }

        // The mode is fixed at construction, so every row uses the same binding style.
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            if (selectType == "1")
                onCheckboxBindViewHolder(holder, position)
            else
                onRadioBindViewHolder(holder, position)
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            // Highlights only the item that is the same object as `selectLabel`.
            holder.itemView.isSelected = selectLabel == key
            holder.setText(R.id.tagTagGroupText, key.key)
            holder.itemView.setOnClickListener {
                if (!key.key.isNullOrEmpty()) {
                    // Clicking the already-selected label or one with an empty key changes nothing
                    // and skips the callback.
                    if (holder.itemView.isSelected) return@setOnClickListener
                    selectLabel = key
                    labelClick(selectLabel)
                    notifyDataSetChanged()
                }
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = key.isSelected
            holder.setText(R.id.tagTagGroupText, key.key)
            holder.itemView.setOnClickListener {
                if (!key.key.isNullOrEmpty()) {
                    // Toggles the flag on the item itself; Ensure and `getCheck` later read these
                    // flags directly from the adapter data.
                    key.isSelected = !key.isSelected
                    labelClick(key)
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Companion fields are shared by every instance, so each `getInstance` call replaces the
         * state of any dialog built earlier.
         */
        private var sAchievementSplit: AchievementSplit? = null
        private var sIndex = 0
        private var assignmentTypeTypeList: List<String> = ArrayList()
        private var achievementTypeSelectType: String = "0"

        fun getInstance(index: Int,
                        achievement: AchievementSplit?,
                        assignmentTypeTypeList: List<String>,
                        achievementTypeSelectType: String
        ): AchievementFunSplitDialog {
            // A null entry is replaced with a new `AchievementSplit`, which keeps the later
            // non-null assertions on `sAchievementSplit` from throwing.
            sAchievementSplit = achievement ?: AchievementSplit()
            sIndex = index
            this.assignmentTypeTypeList = assignmentTypeTypeList
            this.achievementTypeSelectType = achievementTypeSelectType
            return AchievementFunSplitDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops bus events from writing into a dialog whose views are gone.
        disposable?.dispose()
        disposable = null
    }


    /**
     * A plain class rather than a data class, so `==` compares identity; `isSelected` is the
     * per-item tick flag used in multi mode.
     */
    class CheckKey constructor(var key: String?, var isSelected: Boolean = false)

}
