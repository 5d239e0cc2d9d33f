/*
 * Provides the screen for editing clock-in settings: the company address, the on-duty and off-duty
 * times, and the attendance weekdays. Each row click opens a picker (a locating activity, a time
 * picker or a custom weekday dialog) and forwards the choice to the presenter. The view-contract
 * setters at the end only write display text into the matching rows. The toolbar's right-hand
 * button hands the final confirmation to the presenter through clickEnsure.
 */
package com.dalvolix.broker.oa.view

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.netease.nim.uikit.api.model.location.LocationProvider
import com.netease.nim.uikit.business.session.activity.LocatingActivity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IClockInSettingContract
import com.dalvolix.broker.oa.presenter.ClockInSettingPresenter
import kotlinx.android.synthetic.main.activity_clock_in_setting.*
import kotlinx.android.synthetic.main.dialog_attendance_date.view.*

class ClockInSettingActivity : BaseActivity<ClockInSettingPresenter>(), IClockInSettingContract.IClockInSettingView {

    // The last argument sets the right-hand toolbar text, whose click arrives in
    // onToolbarRightClick below.
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarBlueColor, R.mipmap.ic_back_white, mContext.getText(R.string.text_clock_in_setting), "", 0, mContext.getText(R.string.text_ensure))
    }

    // The presenter receives this activity as its view, so it can call the setters at the bottom
    // of the class.
    override fun createPresenter(): ClockInSettingPresenter {
        return ClockInSettingPresenter(this)
    }

    // The base handling runs first; the presenter then decides what confirming the settings does.
    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        mPresenter.clickEnsure()
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))

        // Only onSuccess is implemented, so the presenter is called only when a location is
        // actually returned. The address row is not updated here; it changes only through
        // setCompanyAddress.
        llCompanyAddress.setMultipleClick {
            LocatingActivity.start(mContext, "确定", object : LocationProvider.Callback {
                override fun onSuccess(latitude: Double, longitude: Double, address: String) {
                    mPresenter.selectCompanyAddress(latitude, longitude, address)
                }

            })
        }

        // Both time rows share one picker, and the Boolean tells the presenter which time was
        // picked.
        llOnDutyTime.setMultipleClick {
            showTimePickerDialog(true)
        }

        llOffDutyTime.setMultipleClick {
            showTimePickerDialog(false)
        }

        llDateOfAttendance.setMultipleClick {
            showAttendancePickerDialog()
        }
    }

    @SuppressLint("InflateParams")
    private fun showAttendancePickerDialog() {
        // The view is inflated without a parent, which is why the InflateParams lint warning is
        // suppressed.
        val childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_attendance_date, null)
        val dialog = MaterialDialog.Builder(mContext)
                .customView(childView, true)
                .show()

        // Each day's tag holds its selected state as a Boolean. It must be set before any click,
        // because the handlers cast it with "as Boolean" and a null tag would throw. Every opening
        // of the dialog starts with all days unselected.
        childView.tvMonday.tag = false
        childView.tvMonday.setMultipleClick {
            val tag = childView.tvMonday.tag as Boolean
            childView.tvMonday.tag = !tag
            // The flipped value (!tag) is the new state, so the end drawable shows the selected
            // icon exactly when the day is now chosen.
            childView.tvMonday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvTuesday.tag = false
        childView.tvTuesday.setMultipleClick {
            val tag = childView.tvTuesday.tag as Boolean
            childView.tvTuesday.tag = !tag
            childView.tvTuesday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvWednesday.tag = false
        childView.tvWednesday.setMultipleClick {
            val tag = childView.tvWednesday.tag as Boolean
            childView.tvWednesday.tag = !tag
            childView.tvWednesday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvThursday.tag = false
        childView.tvThursday.setMultipleClick {
            val tag = childView.tvThursday.tag as Boolean
            childView.tvThursday.tag = !tag
            childView.tvThursday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvFriday.tag = false
        childView.tvFriday.setMultipleClick {
            val tag = childView.tvFriday.tag as Boolean
            childView.tvFriday.tag = !tag
            childView.tvFriday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvSaturday.tag = false
        childView.tvSaturday.setMultipleClick {
            val tag = childView.tvSaturday.tag as Boolean
            childView.tvSaturday.tag = !tag
            childView.tvSaturday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }
        childView.tvSunday.tag = false
        childView.tvSunday.setMultipleClick {
            val tag = childView.tvSunday.tag as Boolean
            childView.tvSunday.tag = !tag
            childView.tvSunday.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (!tag) R.mipmap.ic_dialog_check_selected else R.mipmap.ic_dialog_check_normal, 0)
        }

        // The seven flags are read only when the dialog's confirm view is tapped, so toggling
        // alone changes nothing outside the dialog.
        childView.tvAttendanceDateEnsure.setMultipleClick {
            val isChooseMonday = childView.tvMonday.tag as Boolean
            val isChooseTuesday = childView.tvTuesday.tag as Boolean
            val isChooseWednesday = childView.tvWednesday.tag as Boolean
            val isChooseThursday = childView.tvThursday.tag as Boolean
            val isChooseFriday = childView.tvFriday.tag as Boolean
            val isChooseSaturday = childView.tvSaturday.tag as Boolean
            val isChooseSunday = childView.tvSunday.tag as Boolean

            // Monday is appended with no leading space and every later day with one. Example:
            // choosing Tuesday and Friday builds " Tue Fri" with a leading space, which trim()
            // removes afterwards.
            val builder = StringBuilder()
            if (isChooseMonday) {
                builder.append(childView.tvMonday.text)
            }
            if (isChooseTuesday) {
                builder.append(" ")
                builder.append(childView.tvTuesday.text)
            }
            if (isChooseWednesday) {
                builder.append(" ")
                builder.append(childView.tvWednesday.text)
            }
            if (isChooseThursday) {
                builder.append(" ")
                builder.append(childView.tvThursday.text)
            }
            if (isChooseFriday) {
                builder.append(" ")
                builder.append(childView.tvFriday.text)
            }
            if (isChooseSaturday) {
                builder.append(" ")
                builder.append(childView.tvSaturday.text)
            }
            if (isChooseSunday) {
                builder.append(" ")
                builder.append(childView.tvSunday.text)
            }
            // An empty builder means no day was chosen. The toast is shown and the dialog stays
            // open.
            if (builder.isEmpty()) {
                showToast("请选择考勤日期")
            }  else {
                // Keep a single leading "周" before the chosen day names
                val value = "周" + builder.trim().toString().replace("周", "")
                // The row text is set here directly, and the same string also goes to the
                // presenter. For example, day texts "周二" and "周五" yield "周二 五".
                tvDateOfAttendance.text = value
                mPresenter.selectAttendanceDate(value)
                // The dialog is dismissed only after a non-empty selection has been applied.
                dialog.dismiss()
            }
        }



    }

    private fun showTimePickerDialog(isOnDutyTime: Boolean) {
        // The true argument selects 24-hour mode. The seconds value is dropped, and only hour and
        // minute reach the presenter together with the captured isOnDutyTime flag.
        val timePickerDialog = TimePickerDialog.newInstance(object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
                mPresenter.selectTime(isOnDutyTime, hourOfDay, minute)
            }
        }, true)

        timePickerDialog.setAccentColor(ContextCompat.getColor(mContext, R.color.light_blue))
        timePickerDialog.setCancelColor(ContextCompat.getColor(mContext, R.color.light_gray)) //取消的文字颜色
        timePickerDialog.setOkColor(ContextCompat.getColor(mContext, R.color.blue)) //确定的文字颜色
        // The dialog is shown through the activity's fragmentManager under the tag "timeFilter".
        timePickerDialog.show(fragmentManager, "timeFilter")
    }

    // Like the three setters below it, this only writes the given string to its row and does no
    // formatting.
    override fun setOnDutyTime(onDutyTime: String) {
        tvOnDutyTime.text = onDutyTime
    }

    override fun setOffDutyTime(offDutyTime: String) {
        tvOffDutyTime.text = offDutyTime
    }

    override fun setCompanyAddress(address: String) {
        tvCompanyAddress.text = address
    }

    override fun setAttendanceDate(attendanceDateStr: String) {
        tvDateOfAttendance.text = attendanceDateStr
    }

    // This layout supplies the synthetic views (llCompanyAddress, tvOnDutyTime and the others)
    // used above.
    override fun getLayoutResId(): Int {
        return R.layout.activity_clock_in_setting
    }

    // Returning true is what gives the screen the toolbar configured in getToolbarParam.
    override fun isNeedToolbar(): Boolean {
        return true
    }

}
