/*
 * Collects the fields for a new decoration project and hands them to the presenter when the user
 * saves. Fixed-choice rows open a list dialog, and the chosen item is written into the row's
 * TextView. Date rows open a calendar picker that writes a formatted date the same way. The
 * house-style row asks the presenter for its options, and the presenter answers through
 * showHouseStyle. On save, every field is read back from the views as plain text, so the views
 * themselves are the only state the screen keeps between picking and saving.
 */
package com.dalvolix.broker.decoration.view

import android.support.v4.content.ContextCompat
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.decoration.contract.IAddProjectContract
import com.dalvolix.broker.decoration.presenter.AddProjectPresenter

import java.util.Calendar

/**
 * Acts as the view side of the add-project contract: it forwards clicks to AddProjectPresenter and
 * shows whatever list the presenter returns.
 */
class AddProjectActivity : BaseActivity<AddProjectPresenter>(), IAddProjectContract.IAddProjectView {

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "添加项目", 0, "")
    }

    override fun createPresenter(): AddProjectPresenter {
        return AddProjectPresenter(this)
    }

    override fun initView() {
        super.initView()
        val llSex = findViewById<LinearLayout>(R.id.llSex)
        // Each fixed pick-list uses the same pattern: the dialog's selected item text replaces the
        // TextView's text, which the save handler later reads back unchanged.
        llSex.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items(mutableListOf("男", "女"))
                    .itemsCallback { _, _, _, sequence ->
                findViewById<TextView>(R.id.tvSex).text = sequence
            }.show()
        }
        val llCustomerChannel = findViewById<LinearLayout>(R.id.llCustomerChannel)
        llCustomerChannel.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items(mutableListOf("熟人介绍", "微信", "电话销售", "其他"))
                    .itemsCallback { _, _, _, sequence ->
                findViewById<TextView>(R.id.tvCustomerChannel).text = sequence
            }.show()
        }
        val llDecorationStyle = findViewById<LinearLayout>(R.id.llDecorationStyle)
        llDecorationStyle.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items(mutableListOf("美式", "田园", "现代风格", "欧式"))
                    .itemsCallback { _, _, _, sequence ->
                findViewById<TextView>(R.id.tvDecorationStyle).text = sequence
            }.show()
        }
        val llHouseStyle = findViewById<LinearLayout>(R.id.llHouseStyle)
        // Unlike the other pick-lists, this one has no local options; the presenter supplies them
        // and shows the dialog through showHouseStyle.
        llHouseStyle.setMultipleClick {
            mPresenter.clickHouseStyle()
        }
        val llDecorationTime = findViewById<LinearLayout>(R.id.llDecorationTime)
        // The TextView is looked up inside the click handler and passed to showDatePicker, so the
        // picker's listener knows which row to update.
        llDecorationTime.setMultipleClick {
            val textView = findViewById<TextView>(R.id.tvDecorationTime)
            showDatePicker(textView)
        }
        val llCustomerLevel = findViewById<LinearLayout>(R.id.llCustomerLevel)
        llCustomerLevel.setMultipleClick {
            MaterialDialog.Builder(mContext)
                    .items(mutableListOf("潜在客户", "意向客户", "代签客户"))
                    .itemsCallback { _, _, _, sequence ->
                findViewById<TextView>(R.id.tvCustomerLevel).text = sequence
            }.show()
        }
        val llMeasureHouseTime = findViewById<LinearLayout>(R.id.llMeasureHouseTime)
        llMeasureHouseTime.setMultipleClick {
            val textView = findViewById<TextView>(R.id.tvMeasureHouseTime)
            showDatePicker(textView)
        }

        val tvSave = findViewById<TextView>(R.id.tvSave)
        // Values are read when save is clicked, not as they change, so they reflect whatever the
        // dialogs last wrote. A row never picked still passes its current text.
        tvSave.setMultipleClick {
            val etProjectName = findViewById<EditText>(R.id.etProjectName).text.toString()
            val etCustomerName = findViewById<EditText>(R.id.etCustomerName).text.toString()
            val tvSex = findViewById<TextView>(R.id.tvSex).text.toString()
            val etTel = findViewById<EditText>(R.id.etTel).text.toString()
            val etAddress = findViewById<EditText>(R.id.etAddress).text.toString()
            val tvCustomerChannel = findViewById<TextView>(R.id.tvCustomerChannel).text.toString()
            val tvDecorationStyle = findViewById<TextView>(R.id.tvDecorationStyle).text.toString()
            val tvHouseStyle = findViewById<TextView>(R.id.tvHouseStyle).text.toString()
            val tvDecorationTime = findViewById<TextView>(R.id.tvDecorationTime).text.toString()
            val tvCustomerLevel = findViewById<TextView>(R.id.tvCustomerLevel).text.toString()
            val etBuilding = findViewById<EditText>(R.id.etBuilding).text.toString()
            val tvMeasureHouseTime = findViewById<TextView>(R.id.tvMeasureHouseTime).text.toString()
            val etBuildingArea = findViewById<EditText>(R.id.etBuildingArea).text.toString()

            // Arguments are positional Strings, so their order must match clickSave's parameter
            // list exactly; swapping two would silently send the wrong field.
            mPresenter.clickSave(etProjectName, etCustomerName, tvSex, etTel,
                    etAddress, tvCustomerChannel, tvDecorationStyle, tvHouseStyle, tvDecorationTime,
                    tvCustomerLevel, etBuilding, tvMeasureHouseTime, etBuildingArea)
        }
    }

    /**
     * Opens a picker preset to the current day. Calendar months and the listener's monthOfYear
     * both count from zero, hence the +1 when formatting. For example, monthOfYear 0 and
     * dayOfMonth 7 become "<year>-1-7". There is no zero padding, so the text length varies.
     */
    private fun showDatePicker(textView: TextView) {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { _, year,
                                                     monthOfYear, dayOfMonth ->
                    textView.text = "$year-${monthOfYear + 1}-$dayOfMonth"
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.actionBarColor))
        datePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.gray_9b))
        datePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.c_252525))
        // The dialog is shown through the activity's fragmentManager under the tag "dateFilter".
        // Both date rows use the same tag.
        datePickerDialog.show(fragmentManager, "dateFilter")
    }

    override fun getLayoutResId(): Int = R.layout.activity_add_project

    override fun isNeedToolbar(): Boolean = true

    /**
     * Callback for the presenter's clickHouseStyle flow. The list it receives becomes the dialog
     * items, and the chosen item fills tvHouseStyle.
     */
    override fun showHouseStyle(styleList: List<String>) {
        MaterialDialog.Builder(mContext)
                .items(styleList)
                .itemsCallback { _, _, _, sequence ->
            findViewById<TextView>(R.id.tvHouseStyle).text = sequence
        }.show()
    }
}
