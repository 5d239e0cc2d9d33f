package com.dalvolix.broker.oa.view

import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.melvovel.mvp.activity.BaseListActivity
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IApprovalInputContract
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter

class ApprovalInputActivity : BaseListActivity<ApprovalInputPresenter, PicAndDel>(), IApprovalInputContract.IApprovalInputView {
    private var houseTypeAdapter: LabelAdapter? = null

    /**
     * Each item view stays null until its section is set up; the getters below read from these.
     */
    private var dealReportItemView: View? = null
    private var inChapterItemView: View? = null
    private var useTheCarItemView: View? = null
    private var leaveOfficeItemView: View? = null
    private var entryOfficeItemView: View? = null


    // Recomputes the total performance of the deal report for the selected house type,
    // then re-adds the achievement splits.
    override fun notiDelChannelDistribution() {
        // Without a house type adapter, nothing is recomputed and the shown total stays as it was.
        if (houseTypeAdapter == null) {
            return
        }
        val houseTypeName = houseTypeAdapter!!.selectLabel.name

        var amount = 0F
        // A name holding "新" but not "乐房" takes the capped cash-prize path; one holding both takes
        // the channel and project path; any other name subtracts consulting fees from the total
        // actual commission.
        if (houseTypeName.contains("新") && !houseTypeName.contains("乐房")) {
            // The cash prize counts as 0 when empty; non-numeric text makes toFloat throw. The !!
            // requires dealReportItemView and this field to exist here.
            amount = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)!!.isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etCashPrize)?.text.toString().toFloat()
            val commission = if (getCommission8().isNullOrEmpty()) 0F else getCommission8().toFloat()
            // The cap is 3% of the closing price, e.g. 1000000 gives 30000; an empty field gives a
            // cap of 0.
            val fee_count = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)!!.isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etClosingPrice)?.text.toString().toFloat() * 0.03F
            var fee = commission
            mPresenter.consultingFeesList.forEach {
                fee -= it.fee.toFloat()
            }
            // When commission minus consulting fees alone exceeds the 3% cap it is used uncapped;
            // otherwise the cash prize is added and the sum is capped. Example: commission 40000,
            // fees 5000, cap 30000 gives 35000; commission 25000, fees 0, prize 10000 gives 30000;
            // with prize 2000 it gives 27000.
            amount = if (fee > fee_count) {
                fee
            } else {
                if (fee + amount > fee_count) {
                    fee_count
                } else {
                    // This equals fee plus the cash prize, recomputed from the commission.
                    var total = commission + amount
                    mPresenter.consultingFeesList.forEach {
                        total -= it.fee.toFloat()
                    }
                    total
                }
            }
        } else if (houseTypeName.contains("新")) {
            // The entered actual commission, reduced by every channel and project amount, can go
            // negative.
            amount = if (dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission).isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatEditText>(R.id.etNewTotalActualCommission)?.text.toString().toFloat()
            mPresenter.channelItemList.forEach {
                amount -= it.amount.toFloat()
            }
            mPresenter.projectListList.forEach {
                amount -= it.amount.toFloat()
            }
        } else {
            amount = if (dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission).isEmpty()) 0F else dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalActualCommission)?.text.toString().toFloat()
            mPresenter.consultingFeesList.forEach {
                amount -= it.fee.toFloat()
            }
        }
        // Written as Float.toString, so 35000 shows as "35000.0".
        dealReportItemView?.findViewById<AppCompatTextView>(R.id.tvTotalPerformance)?.text = amount.toString()

        // Splits are re-added after the new total is shown, numbered from 1.
        mPresenter.achievementList.forEachIndexed { index, itemBean ->
            mPresenter?.addAchievementSplit(index + 1, itemBean)
        }
        mPresenter.achievementFunList.forEachIndexed { index, itemBean ->
            mPresenter?.addAchievementFunSplit(index + 1, itemBean)
        }
    }

    fun clearAllFocus() {
        currentFocus?.clearFocus()
    }

    /**
     * If the item view is null, the safe call yields null and toString returns the text "null",
     * not an empty string.
     */
    override fun getInChapterDate(): String {
        return inChapterItemView?.findViewById<TextView>(R.id.tvInChapterDate)?.text.toString()
    }

    override fun getInChapterFileName(): String {
        return inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterFileName)?.text.toString()
    }

    override fun getInChapterCount(): String {
        return inChapterItemView?.findViewById<AppCompatEditText>(R.id.etInChapterCount)?.text.toString()
    }

    override fun getUseTheCarDestination(): String {
        return useTheCarItemView?.findViewById<AppCompatEditText>(R.id.etTransportDestination)?.text.toString()
    }

    override fun getUseTheCarStartTime(): String {
        return useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarStartTime)?.text.toString()
    }

    override fun getUseTheCarFinishTime(): String {
        return useTheCarItemView?.findViewById<TextView>(R.id.tvUseTheCarFinishTime)?.text.toString()
    }

    override fun getDateOfEntry(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvDateOfEntry)?.text.toString()
    }

    override fun getLeaveOfficeReasonType(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvLeaveOfficeType)?.text.toString()
    }

    override fun getLastWorkingDay(): String {
        return leaveOfficeItemView?.findViewById<TextView>(R.id.tvLastWorkingDay)?.text.toString()
    }

    override fun getEntryOfficeActualApplicant(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etActuallyApplicant)?.text.toString()
    }

    override fun getEntryOfficeDate(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeDate)?.text.toString()
    }

    override fun getEntryOfficeJob(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvJobApply)?.text.toString()
    }

    override fun getEntryOfficeDepartment(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etApplyDepartment)?.text.toString()
    }
    override fun getEntryOfficeSex(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvEntryOfficeSex)?.text.toString()
    }
    override fun getEntryOfficeHouseholdRegister(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etCensusRegister)?.text.toString()
    }
    override fun getEntryOfficeBirthday(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvBirthday)?.text.toString()
    }
    override fun getEntryOfficeMarriage(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvMarriage)?.text.toString()
    }
    override fun getEntryOfficeContactPhone(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etContactPhone)?.text.toString()
    }
    override fun getEntryOfficeEducate(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etGraduate)?.text.toString()
    }
    override fun getEntryOfficeMajor(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etMajor)?.text.toString()
    }
    override fun getEntryOfficeUrgentContactPhone(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactPhone)?.text.toString()
    }
    override fun getEntryOfficeUrgentContactRelation(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etEmergentContactRelation)?.text.toString()
    }
    override fun getEntryOfficeWorkExperience(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etWorkDetail)?.text.toString()
    }
    override fun getEntryOfficeRecruitSource(): String {
        return entryOfficeItemView?.findViewById<TextView>(R.id.tvRecruitSource)?.text.toString()
    }
    override fun getEntryOfficeSkill(): String {
        return entryOfficeItemView?.findViewById<AppCompatEditText>(R.id.etTechnique)?.text.toString()
    }
}
