/*
 * Home screen of the OA module, acting as the view half of an MVP pair with OAHomePresenter.
 * initView routes each tile or row click to its own presenter method, and onResume and
 * onHiddenChanged both ask the presenter to refresh. The presenter then reports back through the
 * set*Count and setClockInRedVisible methods, which update badge text and visibility. All of these
 * methods go through view!!, so they must run only while the fragment's view exists.
 */
package com.dalvolix.broker.oa.view

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvovel.mvp.fragment.BaseFragment
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.oa.contract.IOAHomeContract
import com.dalvolix.broker.oa.presenter.OAHomePresenter
import com.dalvolix.broker.utils.getNotifyText

class OAHomeFragment : BaseFragment<OAHomePresenter>(), IOAHomeContract.IOAHomeView {

    override fun getLayoutResId(): Int = R.layout.fragment_oa_home

    /**
     * Passes this fragment in as the view, so the presenter's later callbacks land in the setters
     * below; mPresenter itself is inherited from BaseFragment.
     */
    override fun createPresenter(): OAHomePresenter = OAHomePresenter(this)

    /**
     * Reads the fragment's own view property rather than the view argument, so it throws if that
     * property is still null when called.
     */
    override fun initView(view: View?) {
        super.initView(view)
        // The back arrow closes the whole hosting activity, not just this fragment.
        this.view!!.findViewById<ImageView>(R.id.ivBack).setMultipleClick { finishActivity() } //返回
        this.view!!.findViewById<FrameLayout>(R.id.rlClockIn).setMultipleClick { mPresenter.clickClockIn() } //考勤打卡
        this.view!!.findViewById<FrameLayout>(R.id.rlAnnouncement).setMultipleClick { mPresenter.clickAnnouncement() } //通知公告
        this.view!!.findViewById<FrameLayout>(R.id.rlReport).setMultipleClick { mPresenter.clickReport() } //日志汇报
        this.view!!.findViewById<FrameLayout>(R.id.rlTask).setMultipleClick { mPresenter.clickTask() } //任务管理
        this.view!!.findViewById<FrameLayout>(R.id.rlApproval).setMultipleClick { mPresenter.clickApproval() } //审批
        this.view!!.findViewById<FrameLayout>(R.id.rlBusinessManage).setMultipleClick { mPresenter.clickBusinessManage() } //业务管理
        this.view!!.findViewById<FrameLayout>(R.id.rlStatistics).setMultipleClick { mPresenter.clickStatistics() } //数据统计
        this.view!!.findViewById<TextView>(R.id.tvMail).setMultipleClick { mPresenter.clickOaMail() } //邮件

        // The LinearLayout rows below are request entries, wired one-to-one to presenter methods
        // just like the module tiles above.
        this.view!!.findViewById<LinearLayout>(R.id.llLeave).setMultipleClick { mPresenter.clickLeave() } //请假
        this.view!!.findViewById<LinearLayout>(R.id.llBusinessTrip).setMultipleClick { mPresenter.clickBusinessTrip() } //出差
        this.view!!.findViewById<LinearLayout>(R.id.llGoOut).setMultipleClick { mPresenter.clickGoOut() } //外出
        this.view!!.findViewById<LinearLayout>(R.id.llOvertime).setMultipleClick { mPresenter.clickOvertime() } //加班
        this.view!!.findViewById<LinearLayout>(R.id.llReimbursement).setMultipleClick { mPresenter.clickReimbursement() } //报销
        this.view!!.findViewById<LinearLayout>(R.id.llFile).setMultipleClick { mPresenter.clickFile() } //文件
        this.view!!.findViewById<LinearLayout>(R.id.llProcurement).setMultipleClick { mPresenter.clickProcurement() } //物品采购
        this.view!!.findViewById<LinearLayout>(R.id.llCharge).setMultipleClick { mPresenter.clickCharge() } //领用
        this.view!!.findViewById<LinearLayout>(R.id.llPayment).setMultipleClick { mPresenter.clickPayment() } //付款
        this.view!!.findViewById<LinearLayout>(R.id.llInChapter).setMultipleClick { mPresenter.clickInChapter() }
        this.view!!.findViewById<LinearLayout>(R.id.llUseTheCar).setMultipleClick { mPresenter.clickUseTheCar() } //用车
        this.view!!.findViewById<LinearLayout>(R.id.llLeaveOffice).setMultipleClick { mPresenter.clickLeaveOffice() } //离职
        this.view!!.findViewById<LinearLayout>(R.id.llEntryOffice).setMultipleClick { mPresenter.clickEntryOffice() } //入职
        this.view!!.findViewById<LinearLayout>(R.id.llChangeDepartment).setMultipleClick { mPresenter.clickChangeDepartment() } //调岗
        this.view!!.findViewById<LinearLayout>(R.id.llJobPromotion).setMultipleClick { mPresenter.clickJobPromotion() } //职位晋升
        this.view!!.findViewById<LinearLayout>(R.id.llJobDemotion).setMultipleClick { mPresenter.clickJobDemotion() } //职位降职
        this.view!!.findViewById<LinearLayout>(R.id.llSpecialRequest).setMultipleClick { mPresenter.clickSpecialRequest() } //特殊要求
        this.view!!.findViewById<LinearLayout>(R.id.llEnsureCollection).setMultipleClick { mPresenter.clickEnsureCollection() } //保证金收取
        this.view!!.findViewById<LinearLayout>(R.id.llClinchDealReport).setMultipleClick { mPresenter.clickClinchDealReport() } //成交报备
        // The meetings entry is looked up as a ConstraintLayout despite its ll id prefix, so the
        // layout must declare it with that type.
        this.view!!.findViewById<ConstraintLayout>(R.id.llMeetings).setMultipleClick { mPresenter.clickMeetings() } //会议室
    }

    /**
     * Fires both when the fragment is hidden and when it is shown again, and the refresh runs in
     * both cases because hidden is not checked.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mPresenter.resume()
    }

    /**
     * Together with onHiddenChanged, this refreshes the badges whether the page is reached by
     * resuming or by being shown again.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.resume()
    }

    /**
     * INVISIBLE rather than GONE keeps the red dot's space, so the surrounding layout does not
     * shift when it toggles.
     */
    override fun setClockInRedVisible(visible: Boolean) {
        view!!.findViewById<TextView>(R.id.tvClockRed)?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The text is set even for a zero count, but the badge shows only when the count is above
     * zero: 3 shows getNotifyText(3), while 0 or any negative value hides it.
     */
    override fun setAnnouncementCount(announcement: Int) {
        view!!.findViewById<TextView>(R.id.tvAnnouncementRed)?.text = getNotifyText(announcement)
        view!!.findViewById<TextView>(R.id.tvAnnouncementRed)?.visibility = if (announcement > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Uses the same badge rule as the announcement count, applied to tvReportRed.
     */
    override fun setReportCount(report: Int) {
        view!!.findViewById<TextView>(R.id.tvReportRed)?.text = getNotifyText(report)
        view!!.findViewById<TextView>(R.id.tvReportRed)?.visibility = if (report > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun setTaskCount(task: Int) {
        view!!.findViewById<TextView>(R.id.tvTaskRed)?.text = getNotifyText(task)
        view!!.findViewById<TextView>(R.id.tvTaskRed)?.visibility = if (task > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The parameter name differs, but the count drives tvApprovalRed with the same above-zero
     * rule.
     */
    override fun setApprovalCount(examine: Int) {
        view!!.findViewById<TextView>(R.id.tvApprovalRed)?.text = getNotifyText(examine)
        view!!.findViewById<TextView>(R.id.tvApprovalRed)?.visibility = if (examine > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The last badge follows the same rule; the safe call after findViewById tolerates a missing
     * id, but view!! still throws once the view is gone.
     */
    override fun setBusinessManageCount(customer: Int) {
        view!!.findViewById<TextView>(R.id.tvBusinessManageRed)?.text = getNotifyText(customer)
        view!!.findViewById<TextView>(R.id.tvBusinessManageRed)?.visibility = if (customer > 0) View.VISIBLE else View.INVISIBLE
    }
}
