/*
 * Binds system notification rows with title, date, content and an unread marker that is hidden
 * once read. An edit mode, switched by check(), shows a checkbox on each row and the external
 * delete button. Tapping a row's check flips that item's isCheck flag, redraws the list and
 * recounts checked items into the delete button label. getCheckList reads the same flags back.
 * check() must run once before the label can change, since it stores the button.
 */
package com.dalvolix.broker.adapter

import android.util.Log
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.adapter.BaseAdapter
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.SysNotify
import kotlinx.android.synthetic.main.item_sys_msg.view.*

/**
 * 系统通知适配器
 */
class SysNotifyAdapter : BaseAdapter<SysNotify>(R.layout.item_sys_msg) {
    /**
     * 是否显示删除按钮
     */
    private var isEdit: Boolean = false

    // Stays null until check() is first called, so setbtnDelText changes nothing before then.
    private  var  btnDel:TextView?=null
    // Count of checked items, reset and recomputed on each setbtnDelText call.
    private var aa=0

    private lateinit var checklist:MutableList<SysNotify>

    override fun onConvert(viewHolder: BaseViewHolder, data: SysNotify) {

        val itemView = viewHolder.itemView
        itemView.tvNotifyTitle.text = data.title
        itemView.tvNotifyDate.text = data.createDate
        itemView.tvNotifyContent.text = data.content
        itemView.tvMsgStatus.visibility = if (data.isIsRead) View.INVISIBLE else View.VISIBLE

        // The flag lives on the item itself, so a selection survives view recycling and is read
        // back by getCheckList and setbtnDelText.
        itemView.btnCheck1.setMultipleClick({
           data.isCheck=!data.isCheck
            notifyDataSetChanged()
            setbtnDelText()
        })

        // btnCheck shows the selected state and btnCheck1 takes the tap; both are shown only while
        // editing.
        itemView.btnCheck.visibility = if (isEdit) View.VISIBLE else View.GONE
        itemView.btnCheck1.visibility = if (!isEdit) View.GONE else View.VISIBLE
        itemView.btnCheck.isSelected=data.isCheck
    }

    fun  check(btnDel: TextView){
        // Each call flips the mode, so calls alternate between entering and leaving edit mode;
        // item flags are not cleared on leaving.
        isEdit=!isEdit
        btnDel.visibility=if (isEdit) View.VISIBLE else View.GONE
        this.btnDel = btnDel
        this.notifyDataSetChanged()
    }

    //获取选中详情

    fun getCheckList():List<SysNotify>{
        // Builds a fresh list on each call, in adapter order, e.g. items 0 and 2 checked give
        // [item0, item2].
        checklist = mutableListOf()
       for (item in data){
           if (item.isCheck){
              checklist .add(item)
           }
       }
        return checklist
    }


    //是否是编辑状态

    fun isCheck():Boolean{
        return isEdit
    }

    fun setbtnDelText(){
       aa=0
        data.forEachIndexed { index, sysNotify ->
            if (sysNotify.isCheck) {
                aa ++
                Log.e("测试", sysNotify.createDate.toString())
            }
            // The label is written once, after the last item, e.g. three checked out of five gives
            // "删除(3)"; with empty data nothing is written.
            if (index == (data.size - 1)){
                btnDel?.text = "删除($aa)"
            }
        }
    }
}
