/*
 * Binds a list that mixes departments and staff. Rows whose type is 1 are departments: they get a
 * fixed icon, and tapping the row goes to the base adapter's item click listener. Any other type
 * is a staff member with a loaded avatar, and tapping the row or the check icon toggles isChecked,
 * notifies the check listener and rebinds the row. Each kind shows its check icon only when its
 * select mode differs from its NONE constant.
 */
package com.dalvolix.broker.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.utils.PicLoaderHelper
import kotlinx.android.synthetic.main.item_department_staff.view.*

class DepartmentStaffAdapter : BaseAdapter<CompanyContact>(R.layout.item_department_staff) {

    private var departmentSelectMode: Int? = DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE

    private var staffSelectMode: Int? = DSelectOAReceiver.MODE_STAFF_CHOICE_NONE

    override fun onConvert(viewHolder: BaseViewHolder, data: CompanyContact) {
        // The check icon toggles selection for both departments and staff, even though a
        // department's row tap goes to the item click listener instead.
        viewHolder.itemView.ivCheck.setMultipleClick {
            onClickCheck(data, viewHolder)
        }
        viewHolder.itemView.ivCheck.setImageResource(
            if (data.isChecked) R.mipmap.ic_circle_check_blue else R.mipmap.ic_circle_gray
        )
        viewHolder.itemView.tvDepartmentName.text = data.name
        if (data.type == 1) {
            //是部门
            if (departmentSelectMode != DSelectOAReceiver.MODE_DEPARTMENT_CHOICE_NONE) {
                setCheckVisible(viewHolder, true)
            } else {
                setCheckVisible(viewHolder, false)
            }
            viewHolder.itemView.ivCover.setImageResource(R.mipmap.ic_department)
            viewHolder.itemView.setMultipleClick {
                onItemClickListener?.onItemClick(this, viewHolder.itemView, viewHolder.layoutPosition)
            }
        } else {
            //是员工
            viewHolder.itemView.setMultipleClick {
                onClickCheck(data, viewHolder)
            }
            // Same rule as departments, keyed on MODE_STAFF_CHOICE_NONE, the default staff mode.
            if (staffSelectMode != DSelectOAReceiver.MODE_STAFF_CHOICE_NONE) {
                setCheckVisible(viewHolder, true)
            } else {
                setCheckVisible(viewHolder, false)
            }
            PicLoaderHelper.loadPic(mContext, data.avatar, viewHolder?.itemView?.ivCover)
        }
    }

    private fun onClickCheck(data: CompanyContact, viewHolder: BaseViewHolder) {
        data.isChecked = !data.isChecked
        // layoutPosition is reported as it is, with no header subtraction, so the index equals the
        // data index only while the adapter has no header views.
        mOnItemCheckedChangeListener?.onItemCheckedChange(data.isChecked, viewHolder.layoutPosition)
        notifyItemChanged(viewHolder.layoutPosition)
    }

    private fun setCheckVisible(viewHolder: BaseViewHolder, visible: Boolean) {
        // The check icon and the space are never visible together; the space takes the icon's slot
        // when selection is off.
        viewHolder.itemView.ivCheck.visibility = if (visible) View.VISIBLE else View.GONE
        viewHolder.itemView.space.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置选中模式
     */
    fun setDepartmentSelectMode(mode: Int?) {
        departmentSelectMode = mode
    }

    /**
     * 设置选中模式
     */
    fun setStaffSelectMode(mode: Int?) {
        staffSelectMode = mode
    }

    private var mOnItemCheckedChangeListener: OnItemCheckedChangeListener? = null

    interface OnItemCheckedChangeListener {
        fun onItemCheckedChange(isChecked: Boolean, index: Int)
    }

    fun setOnItemCheckedChange(itemCheckedChangeListener: OnItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = itemCheckedChangeListener
    }
}
