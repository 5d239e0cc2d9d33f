/*
 * Edits one AchievementSplit entry in a dialog. Person and department are picked in
 * DepartmentStaffListActivity and come back as an EOAReceiver on RxBus, the split type is chosen
 * from a flexbox list of labels, and amount, proportion and an optional reason are typed in.
 * getInstance must run before the dialog is shown, because it stores the entry, its index, the
 * label list and the selection mode in companion fields that onCreateView, LabelAdapter and the
 * ensure handler all read. Mode "1" makes the labels a multi-select joined with commas, and any
 * other value makes them a single choice; on ensure the filled entry and its index go to
 * OnDialogClickListener.onEnsureClick.
 */
package com.dalvolix.broker.widget

import android.annotation.SuppressLint
import android.app.Dialog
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
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import com.dalvolix.broker.utils.DisplayUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AchievementSplitKotlinDialog : DialogFragment() {

    /**
     * Kept as a field so the RxBus subscriber can write the picked name or department into the
     * inflated layout after the picker activity returns.
     */
    private var contentView:View? = null
    private var onDialogClickListener: OnDialogClickListener? = null
    private var disposable: Disposable? = null
    /**
     * Set by whichever row launched the picker, and read when the next EOAReceiver arrives to
     * decide whether it fills the staff fields or the department fields.
     */
    private var isSelectName = false;
    private val findTypes = mutableListOf("成交人", "盘主", "图片", "钥匙", "唱盘", "VR", "其他")
    private lateinit var typeAdapter: LabelAdapter

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // Width is the screen width minus 40 dp, 20 on each side: a 1080 px screen at
                // density 3 gives 1080 - 120 = 960 px. The height is left as the window already
                // has it.
                val width: Int = ((ScreenUtils.getScreenWidth() - 40 *
                        ScreenUtils.getScreenDensity()).toInt())
                val height: Int = window.attributes.height
                window.setLayout(width, height)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is added, so this runs before
        // inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(true)
        // If closeIfRestored reports true for the saved state, no view is built and no bus
        // subscription is made.
        if (closeIfRestored(savedInstanceState)) return null
        contentView = inflater.inflate(R.layout.dialog_achievement_split, container, false)
        initView(contentView!!)
        initData()
        return contentView
    }


    private fun initData() {
       // Receives every RxBus event on the main thread and acts only on EOAReceiver. Errors are
       // ignored, and the subscription lives until onDestroy disposes it.
       disposable = RxBus.get().toFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ o ->
                    if(o is EOAReceiver) {
                        // Only the first receiver is read; both launch modes ask the picker for a
                        // single choice.
                        val contact = o.receiverList[0]
                        if(isSelectName) {
                            contentView!!.findViewById<TextView>(R.id.tvName).setText(contact.name)
                            sAchievementSplit!!.userName = contact.name
                            sAchievementSplit!!.userId = contact.id
                        }else{
                            contentView!!.findViewById<TextView>(R.id.tvDepartment).setText(contact.name)
                            sAchievementSplit!!.departmentName = contact.name
                            sAchievementSplit!!.departmentId = contact.id
                        }
                    }
                }) { throwable -> }
    }

    /**
     * Returns true when the "其他" label is selected. This decides whether the reason row is shown
     * and whether a reason is saved. Single mode compares the key of selectLabel, while multi mode
     * scans the flags of all labels.
     */
    fun getCheck(): Boolean {
        if("1" != achievementTypeSelectType ) {
            return "其他" == typeAdapter.selectLabel.key
        }else{
            var index = 0
            typeAdapter.datas?.forEach{
                if(it.key == "其他" && it.isSelected)
                return  true
                if(index == typeAdapter.datas!!.size -1)
                return  false
                index++
            }
            return  false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(contentView: View) {

        contentView.findViewById<LinearLayout>(R.id.llName).setOnClickListener {
            activity?.run {
                isSelectName = true;
                // The name row asks for one staff member and no departments.
                val request = Intent(activity, DepartmentStaffListActivity::class.java);
                request.putExtra("extra", DSelectOAReceiver(ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE, DSelectOAReceiver.MODE_STAFF_CHOICE_SINGLE, DSelectOAReceiver.FILTER_NONE, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL) as Parcelable)
                activity!!.startActivity(request);
            }
        }
        contentView.findViewById<LinearLayout>(R.id.llDepartment).setOnClickListener {
            activity?.run {
                isSelectName = false;
                val request = Intent(activity, DepartmentStaffListActivity::class.java);
                // The department row asks for one department, with staff filtered out.
                request.putExtra("extra", DSelectOAReceiver(false, ArrayList(), DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_SINGLE, DSelectOAReceiver.MODE_STAFF_CHOICE_NONE, DSelectOAReceiver.FILTER_STAFF, DSelectOAReceiver.MENU_NONE, DSelectOAReceiver.ITEM_CLICK_NORMAL) as Parcelable)
                activity!!.startActivity(request);
            }
        }

        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismissAllowingStateLoss() }

        contentView.findViewById<TextView>(R.id.tvEnsure).setOnClickListener {
            onDialogClickListener?.let {
                val amount = contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).text.toString()
                val splitType: String?
                if ("1" == achievementTypeSelectType) {
                    // multi-select: selected types are joined with commas
                    var type = "";
                    typeAdapter.datas?.forEach{
                        if(it.isSelected)
                        // Each selected key is prefixed with a comma: selecting "盘主" and "VR"
                        // builds ",盘主,VR", and substring(1) below trims it to "盘主,VR".
                        type += ",${it.key}"
                    }
                    // An empty string means no label is selected, so a toast is shown and the
                    // dialog stays open.
                    if(type.isEmpty()){
                        showToast(context, "请选择分配类型")
                        return@setOnClickListener
                    }
                    splitType = type.substring(1)
                } else {
                    splitType = typeAdapter.selectLabel.key
                }
                val proportion = contentView.findViewById<AppCompatEditText>(R.id.etProportionDistribution).text.toString()
                // The reason is kept only while "其他" is selected; otherwise null is stored, which
                // clears any earlier reason on the entry.
                val reason =
                        if (getCheck()) contentView.findViewById<AppCompatEditText>(R.id.etReason).text.toString() else null
                // A user name, a proportion and a type are required. If any is empty, nothing is
                // written and the dialog stays open.
                if (!TextUtils.isEmpty(sAchievementSplit!!.userName)
                                    && !TextUtils.isEmpty(proportion)
                                    && !TextUtils.isEmpty(splitType)) {
                    sAchievementSplit!!.amount = amount
                    sAchievementSplit!!.type = splitType
                    sAchievementSplit!!.proportion = proportion
                    sAchievementSplit!!.reason = reason
                    // The listener gets the same AchievementSplit object that was passed to
                    // getInstance (or the new one created for null), now changed in place,
                    // together with the stored index.
                    dismissAllowingStateLoss()
                    onDialogClickListener!!.onEnsureClick(sIndex, sAchievementSplit)
                } else {
                    Log.e("aaa","aaa")
                }
            }
        }

        val dp7 = DisplayUtil.dp2px(context!!, 7f)
        DisplayUtil.dp2px(context!!, 48f)
        DisplayUtil.dp2px(context!!, 15f)
        DisplayUtil.dp2px(context!!, 8f)
        val flexboxLayoutManager = FlexboxLayoutManager(context!!)
        // Labels wrap across lines and sit against the end edge of each line.
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_END
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.layoutManager = flexboxLayoutManager
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.addItemDecoration(GridDecoration(context!!).setDivider(dp7, dp7))
        val findCheckKeys = ArrayList<CheckKey>()
        // Every label starts unselected. The adapter's init block and notifi set the first
        // selection.
        assignmentTypeTypeList.forEach {
            findCheckKeys.add(CheckKey(it))
        }
        // The click callback only shows or hides the reason row again.
        typeAdapter = LabelAdapter(findCheckKeys,  { it ->
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if(getCheck()) View.VISIBLE else View.GONE
        })
        contentView.findViewById<RecyclerView>(R.id.typeRecycler)?.adapter = typeAdapter


        contentView.findViewById<TextView>(R.id.tvName).setText(sAchievementSplit!!.userName)
        contentView.findViewById<TextView>(R.id.tvDepartment).setText(sAchievementSplit!!.departmentName)
        contentView.findViewById<AppCompatEditText>(R.id.etSplitAmount).setText(sAchievementSplit!!.amount)
        contentView.findViewById<AppCompatEditText>(R.id.etReason).setText(sAchievementSplit!!.reason)
        contentView.findViewById<AppCompatEditText>(R.id.etProportionDistribution).setText(sAchievementSplit!!.proportion)
        // Restores an existing type, which may be comma-joined. The row check splits it, so
        // "钥匙,其他" shows the reason row while "钥匙" hides it.
        sAchievementSplit!!.type?.let {
            val key = CheckKey(sAchievementSplit!!.type)
            typeAdapter.selectLabel = key
            typeAdapter.notifi(key)
            contentView.findViewById<LinearLayout>(R.id.llReason).visibility = if (typeAdapter.selectLabel.key!!.split(",").contains("其他")) View.VISIBLE else View.GONE
        }
    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener?): AchievementSplitKotlinDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    interface OnDialogClickListener {
        fun onEnsureClick(index:Int, achievementSplit: AchievementSplit?)
    }


    /**
     * CheckKey does not override equals, so comparisons are by reference. The single-choice
     * selection therefore has to point at the exact object held in the adapter's list.
     */
    class CheckKey {

        constructor(key: String?, isSelected: Boolean = false) {
            this.key = key
            this.isSelected = isSelected
        }

        var key: String? = null
        var isSelected: Boolean = false

    }

    /**
     * Disposing stops the bus from delivering picker results to the views of a destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    /**
     * Inner, so it reads the dialog's companion state. The mode is copied into selectType once, at
     * construction.
     */
    inner class LabelAdapter(tags: List<CheckKey>, labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(context!!, tags) {

        val labelClick: (CheckKey) -> Unit

        var selectType: String = achievementTypeSelectType
            private set
        var selectLabel: CheckKey

        init {
            this.labelClick = labelClick
            // The label list must not be empty, because tags[0] is read. When the entry has no
            // type yet, the first label starts selected.
            selectLabel = tags[0]
            if(sAchievementSplit!!.type.isNullOrEmpty())
                tags[0].isSelected = true
            if(selectLabel != null) {
                if(selectType == "1"){
                    tags.forEachIndexed { index, checkKey ->
                        selectLabel.key!!.split(",").forEach { s ->
                            if(s == checkKey.key)
                            tags[index].isSelected = true
                        }
                    }
                }else {
                    val key = selectLabel.key!!.split(",")[0]
                    var tempIndex = 0
                    tags.forEachIndexed { index, checkKey ->
                        if (key == checkKey.key)
                            tempIndex = index
                    }
                    selectLabel = tags[tempIndex]
                }
            }
        }


        /**
         * Maps a key string onto the adapter's own items. In multi mode all flags are cleared,
         * then every item matching a comma part is set, so "盘主,VR" selects exactly those two. In
         * single mode only the first part counts, and selectLabel is pointed at the matching item,
         * or at index 0 when nothing matches.
         */
        fun notifi(aa:CheckKey){
            selectLabel = aa
            if(selectLabel == null) return
            if(selectType == "1"){
                getDatas()!!.forEach{
                    it.isSelected = false
                }
                getDatas()!!.forEachIndexed { typeIndex, checkKey ->
                    selectLabel.key!!.split(",").forEachIndexed { index, s ->
                        if(s == checkKey.key)
                            getDatas()!![typeIndex].isSelected = true
                    }
                }
            }else {
                val key = selectLabel.key!!.split(",")[0]
                var tempIndex = 0
                getDatas()!!.forEachIndexed { index, checkKey ->
                    if (key == checkKey.key)
                        tempIndex = index
                }
                selectLabel = getDatas()!![tempIndex]
            }
            // Redraws every label so the new flags or selection become visible.
            notifyDataSetChanged()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_house_type, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // The branch is chosen per bind, and selectType never changes after construction, so a
            // list never mixes the two styles.
            if(selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            }else {
                onRadioBindViewHolder(holder, position)
            }
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val item = getItem(position)!!
            // Selection is by reference to selectLabel, which is why notifi swaps selectLabel for
            // the list's own item.
            holder.itemView.isSelected = selectLabel == item
            holder.setText(R.id.tvName, item.key)
            holder.itemView.setOnClickListener {
                if (TextUtils.isEmpty(item.key)) return@setOnClickListener
                // Tapping the selected label does nothing, so single mode always keeps one label
                // chosen.
                if (holder.itemView.isSelected) return@setOnClickListener
                selectLabel = item
                labelClick(selectLabel)
                this.notifyDataSetChanged()
            }
        }
        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val item = getItem(position)!!
            holder.itemView.isSelected = item.isSelected
            holder.setText(R.id.tvName, item.key)
            holder.itemView.setOnClickListener {
                if (TextUtils.isEmpty(item.key)) return@setOnClickListener
                // The flag is toggled on the shared item, and both getCheck and the ensure handler
                // read it there.
                item.isSelected = !item.isSelected
                labelClick(item)
                this.notifyDataSetChanged()
            }
        }
    }

    companion object {

        /**
         * Companion fields are shared by every instance of the dialog, so each getInstance call
         * replaces the values read by whichever dialog is showing.
         */
        private var sAchievementSplit: AchievementSplit? = null
        private var sIndex = 0
        private var assignmentTypeTypeList: List<String> = ArrayList()
        private var achievementTypeSelectType: String = "0"

        fun getInstance(index:Int, achievement: AchievementSplit?,assignmentTypeTypeList:List<String>,achievementTypeSelectType:String): AchievementSplitKotlinDialog {
            // A null entry is replaced with a new AchievementSplit, so the !! reads elsewhere find
            // an object.
            sAchievementSplit = achievement ?: AchievementSplit()
            sIndex = index
            this.assignmentTypeTypeList = assignmentTypeTypeList
            this.achievementTypeSelectType = achievementTypeSelectType
            return AchievementSplitKotlinDialog()
        }
    }
}
