package com.dalvolix.broker.oa.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {

    class CheckKey(var key: String?, var isSelected: Boolean = false)

    private inner class PurchasePurposeAdapter(tags: MutableList<CheckKey>, typeName: String?, select: String?, val labelClick:(key: CheckKey) -> Unit) : BaseRecyclerAdapter<CheckKey>(this@ApprovalInputActivity, tags) {
        //标签选择状态
        var selectType = select
            private set
        /**
         * Needs at least three tags. Index 2 is the default radio choice, and positions 0 and 1
         * are styled differently when bound.
         */
        var selectLabel = tags[2]
            private set

        init {
            // Only the tag objects are changed, so the caller's list sees the flags. In radio mode
            // this flag is never read, since that mode uses selectLabel.
            if (typeName.isNullOrEmpty()) tags[2].isSelected = true

            typeName?.let { key ->

                if (selectType == "1") {
                    // Checkbox mode marks every tag whose key appears in the comma list, e.g.
                    // "A,C" marks A and C.
                    tags.forEachIndexed { kIndex, kv ->
                        key.split(",").forEach {
                            if (it == kv.key) {
                                tags[kIndex].isSelected = true
                            }
                        }
                    }
                } else {
                    // Radio mode uses only the first comma-separated value. If several tags share
                    // that key the last one wins, and if none matches it falls back to index 2.
                    val arrLabel = key.split(",")
                    var lIndex = 2
                    tags.forEachIndexed { tagsIndex, kv ->
                        if (arrLabel[0] == kv.key) {
                            lIndex = tagsIndex
                        }
                    }
                    selectLabel = tags[lIndex]
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oa_tag_owner_type, parent, false)
            return RecyclerHolder(view)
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
            holder.itemView.isSelected = selectLabel == key

            holder.setText(R.id.item_label_name, key.key)
            holder.itemView.setOnClickListener {
                // Tapping the current choice does nothing, so labelClick fires only when the
                // choice changes.
                if (!holder.itemView.isSelected) {
                    holder.itemView.isSelected = true
                    labelClick(key)
                    selectLabel = key
                    //刷新标签界面状态
                    notifyDataSetChanged()
                }
            }
            when (position) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
                }
            }
        }

        fun onCheckboxBindViewHolder(holder: RecyclerHolder, position: Int) {
            val key = getItem(position)!!
            holder.itemView.isSelected = key.isSelected

            holder.setText(R.id.item_label_name, key.key)
            holder.itemView.setOnClickListener {
                // Toggles the shared CheckKey, so the selection survives rebinding and is read
                // later by getString.
                key.isSelected = !key.isSelected
                notifyDataSetChanged()
            }

            when (position) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.item_label_name).setTextColor(Color.parseColor("#ffffff"))
                    holder.itemView.setBackgroundResource(R.drawable.transparent)
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.oa_1276d2_d5d5d5_radius2)
                }
            }
        }

        /**
         * With selectType "0" it returns the one chosen key and throws if that key is null.
         * Otherwise it joins the selected keys, e.g. A and C give ",A,C" and then "A,C", or ""
         * when none is selected.
         */
        fun getString(): String {
            if (selectType == "0") {
                return selectLabel.key!!
            }

            var keyName = ""
            getDatas()?.forEach { if (it.isSelected) keyName = "$keyName,${it.key}" }
            if (keyName.isNotEmpty()) keyName = keyName.substring(1)
            return keyName
        }
    }
}
