package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ApprovalMeetingsAdapter
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.model.entity.ApprovalHandleType
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    //已选择参会人 list
    private var approvalMeetingsAdapter: ApprovalMeetingsAdapter? = null

    private var meetingsItemView: View? = null

    //设置 已选择参会人
    override fun setSelectDatas(list: List<CompanyContact>) {
        // An empty list hides rvSelect and clears the count; three people show "已选择3人". Before
        // meetingsItemView is set, only the adapter is updated.
        list.run {
            approvalMeetingsAdapter?.resetNotify(this)
            meetingsItemView?.findViewById<RecyclerView>(R.id.rvSelect)?.visibility = if (isEmpty()) View.GONE else View.VISIBLE
            meetingsItemView?.findViewById<TextView>(R.id.tvPlayer)?.text = if (isEmpty()) "" else "已选择${this.size}人"
        }
    }

    //审批人布局是否显示
    override fun setApproverLayoutVisible(visible: Boolean) {
        // The header and the list are always shown or hidden together.
        findViewById<View>(R.id.approverTop).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llApprover).visibility = if (visible) View.VISIBLE else View.GONE
    }

    //抄送人布局是否显示
    override fun setCopiedApproverLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.copiedApproverTop).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llCopiedApprover).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId() = R.layout.activity_approval_input

    override fun isNeedItemDecoration() = false

    override fun isNeedToolbar() = true

    //标签 adapter
    inner class LabelAdapter(tags: List<ApprovalHandleType>, type: Int, val labelClick: (ApprovalHandleType) -> Unit) : BaseRecyclerAdapter<ApprovalHandleType>(this@ApprovalInputActivity, tags) {

        //已选择的标签
        var selectLabel: ApprovalHandleType = if (type==0) tags[0] else tags[type - 1]
            private set

        /**
         * Reports the initial selection right away, so the caller has a value before any tap.
         */
        init {
            labelClick(selectLabel)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_house_type, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            // Matches by name, so any tags sharing a name all show as selected.
            holder.itemView.isSelected = selectLabel.name == label.name
            holder.setText(R.id.tvType, label.name)
            holder.itemView.setOnClickListener {
                selectLabel = label
                labelClick(label)
                notifyDataSetChanged()
            }
        }
    }

    //业主类型
    inner class OwnersownersAdapter(tags: List<CheckKey>, typeName: String?, select: String?, val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {

        var selectType: String? = select
            private set

        //已选择的标签
        var selectLabel: CheckKey = tags[2]
            private set

        /**
         * Needs at least three tags, because index 2 is both the default selection and the tag
         * flagged when typeName is null or empty. This mutates the caller's CheckKey objects
         * directly.
         */
        init {
            if (typeName.isNullOrEmpty()) tags[2].isSelected = true
            typeName?.run {
                // Multi-select flags every tag whose key appears in the comma list. Flags already
                // set on the tags are never cleared here.
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, it ->
                        split(",").forEach { s ->
                            if (s == it.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {//单选
                    // Single-select only looks at the first comma-separated part. With several
                    // matching keys the last index wins, and with no match index 2 stays selected.
                    // Example: "B,C" selects the tag keyed "B".
                    split(",")[0].run {
                        var typeId = 2
                        tags.forEachIndexed { index, it ->
                            if (this == it.key) {
                                typeId = index
                            }
                        }
                        selectLabel = tags[typeId]
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_owner_type, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Only "1" gives checkbox behaviour; any other value, including null, binds as radio.
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder, position)
            } else {
                onRadioBindViewHolder(holder, position)
            }
        }

        fun onRadioBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            holder.itemView.isSelected = selectLabel == label
            holder.setText(R.id.tvType, label.key)
            holder.itemView.setOnClickListener {
                selectLabel = label
                labelClick(label)
                notifyDataSetChanged()
            }
            // The first two positions get a transparent background; the rest use the bordered
            // drawable.
            when (position) {
                0 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                1 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                else -> holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val label = getItem(position)!!
            holder.itemView.isSelected = label.isSelected
            holder.setText(R.id.tvType, label.key)
            holder.itemView.setOnClickListener {
                // Toggles the flag on the shared CheckKey, so the state survives rebinding and is
                // what getString reads.
                label.isSelected = !label.isSelected
                labelClick(label)
                notifyDataSetChanged()
            }
            when (position) {
                0 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                1 -> holder.itemView.setBackgroundResource(R.drawable.transparent)
                else -> holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
            }
        }

        fun getString(): String {
            var key: String?
            if (selectType == "0") {
                key = selectLabel.key
            } else {
                key = ""
                datas?.forEach {
                    if (it.isSelected) {
                        key += ",${it.key}"
                    }
                }
                // Drops the leading comma. Example: checked "A" and "C" build ",A,C", which
                // becomes "A,C". With nothing checked the result is "".
                if (key!!.isNotEmpty()) key = key!!.substring(1)
            }
            // In "0" mode the selected key must be non-null, or this throws.
            return key!!
        }
    }
    /**
     * isSelected is only read in multi-select mode; radio mode compares selectLabel by identity
     * instead.
     */
    class CheckKey(var key: String?, var isSelected: Boolean=false)
    //物业类型
    inner class PropertyTypeAdapter(tags: List<CheckKey>, typeName: String?, select: String?,val labelClick: (CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {

        var selectType: String? = select
            private set

        //已选择的标签
        var selectLabel: CheckKey = tags[0]
            private set

        /**
         * Needs at least one tag, since index 0 is the default selection and is flagged when
         * typeName is null or empty.
         */
        init {
            if (typeName.isNullOrEmpty()) tags[0].isSelected = true
            typeName?.run {
                if (selectType == "1") {//多选
                    tags.forEachIndexed { index, it ->
                        split(",").forEach { s ->
                            if (s == it.key) {
                                tags[index].isSelected = true
                            }
                        }
                    }
                } else {//单选
                    // Same rule as the owner list, but an unmatched or absent key falls back to
                    // index 0.
                    split(",")[0].run {
                        var typeId = 0
                        tags.forEachIndexed { index, it ->
                            if (this == it.key) {
                                typeId = index
                            }
                        }
                        selectLabel = tags[typeId]
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oa_property_type, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            if (selectType == "1") {
                onCheckboxBindViewHolder(holder,bean)
            } else {
                onRadioBindViewHolder(holder,bean)
            }
        }
        fun onRadioBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            holder.itemView.isSelected = selectLabel == bean
            holder.setText(R.id.tvType, bean.key)
            holder.itemView.setOnClickListener {
                selectLabel = bean
                labelClick(bean)
                notifyDataSetChanged()
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, bean: CheckKey) {
            holder.itemView.isSelected = bean.isSelected
            holder.setText(R.id.tvType, bean.key)
            holder.itemView.setOnClickListener {
                bean.isSelected = !bean.isSelected
                labelClick(bean)
                notifyDataSetChanged()
            }
        }

        fun getString(): String {
            var key: String?
            if (selectType == "0") {
                key = selectLabel.key
            } else {
                key = ""
                datas?.forEach {
                    if (it.isSelected) {
                        key += ",${it.key}"
                    }
                }
                // Strips the leading comma, so checked "X" and "Y" give "X,Y", and none gives "".
                if (key!!.isNotEmpty()) key = key!!.substring(1)
            }
            return key!!
        }
    }
}
