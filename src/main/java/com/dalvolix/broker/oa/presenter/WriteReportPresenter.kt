/*
 * Drives a screen for writing or editing a daily, weekly or monthly report. It fills the view from
 * an optional ReportDetail, then tracks the picture grid, the chosen receivers and the active tab,
 * and finally publishes the report. Pictures are uploaded one at a time through OSSHelper and kept
 * in mPicDataList, where itemType 1 is an uploaded picture and itemType 0 is the "add picture"
 * item kept at the end. Receivers arrive as EOAReceiver events on RxBus. clickSend checks the text
 * for the current tab, joins the picture paths and calls executePublishReport, which posts refresh
 * events and finishes the activity on success.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.orhanobut.logger.Logger
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.PublishReportUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ERefreshReportDetail
import com.dalvolix.broker.model.event.ERefreshReportList
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.PublishReportParam
import com.dalvolix.broker.oa.contract.IWriteReportContract
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class WriteReportPresenter(view: IWriteReportContract.IWriteReportView) : BaseListPresenter<IWriteReportContract.IWriteReportView>(view), IWriteReportContract.IWriteReportPresenter {

    /**
     * Created on the first send and reused on later sends.
     */
    private var publishReportUseCase: PublishReportUseCase? = null
    private var extra: ReportDetail? = null
    private var oSSHelper: OSSHelper? = null
    /**
     * selectTab sets all three flags together; executePublishReport checks them in daily, weekly,
     * monthly order.
     */
    private var isDaily: Boolean = true
    private var isWeekly: Boolean = false
    private var isMonthly: Boolean = false
    private var mReceiverList: MutableList<CompanyContact> = ArrayList()
    /**
     * Counts pictures in the grid; an upload re-adds the add item only while this stays below 10.
     */
    private var picIndex: Int = 0
    /**
     * Appended on each upload, but clickSend builds its picture string from mPicDataList instead.
     */
    private var picList = StringBuilder()

    /**
     * Starts with one add item so an empty grid still shows the add button.
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(0))

    /**
     * The picture list is built locally, so the count is fixed and loadNetData fetches nothing.
     */
    override fun getTotalCount(): Int {
        return 1
    }

    override fun loadNetData(isRefresh: Boolean) {

    }

    override fun clearDataList() {
        mPicDataList.clear()
    }

    override fun initData(data: Parcelable?) {
        // A null or non-ReportDetail argument leaves extra null, so the fields start empty and the
        // report is sent without a reportId.
        this.extra = data as? ReportDetail
        this.extra?.let {
            view?.setType(it.reportType)
            view?.setDailyContent(it.work)
            view?.setNextPlanContent(it.plan)
            view?.setOtherContent(it.other)
            if (it.picture.isNotEmpty()) {
                // switchData swaps in the parsed pictures plus a trailing add item and sets
                // picIndex to the picture count.
                switchData(it.picture) { index, picDataList -> this.picIndex = index; this.mPicDataList = picDataList }
            }
            view?.setDataList(mPicDataList)
        }

        view?.setDataList(mPicDataList)

        // Each EOAReceiver event replaces the whole receiver list and rebuilds the label.
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mReceiverList = it.receiverList
                    // Show at most three receiver names, separated by "、"
                    var receivers = ""
                    // Example: receivers A, B, C, D build "、A、B、C"; the substring below drops the
                    // leading separator, and since the size 4 is over 3 the label becomes
                    // "A、B、C...".
                    mReceiverList.forEachIndexed { index, companyContact -> if (index < 3) receivers += "、${companyContact.name}" }
                    if (checkViewIsNotNull() && receivers.isNotEmpty()) {
                        receivers = receivers.substring(1, receivers.length)
                        if (mReceiverList.size > 3)
                            receivers += "..."

                        // The daily tab has its own receiver label, while weekly and monthly share
                        // the other one.
                        if (isDaily)
                            view.setDailyReportReceivers(receivers)
                        else
                            view.setOtherReceivers(receivers)
                    }
                })
    }

    override fun clickAddPic(position: Int) {
        // Only the add item (itemType 0) opens the picture dialog; tapping an uploaded picture
        // does nothing here.
        if (checkViewIsNotNull() && mPicDataList[position].itemType == 0)
            view.showAddPicSelectDialog()
    }

    /**
     * This method does not remove the item from mPicDataList. It lowers picIndex and appends an
     * add item if none is left, as happens when the grid was full at 10.
     */
    override fun onItemDelChange(position: Int) {
        picIndex--
        // Put the "add picture" item back if none is left
        var isDel = true
        mPicDataList.forEach {
            if (it.itemType == 0) isDel = false
        }

        if (isDel) {
            mPicDataList.add(PicAndDel(0))
            view.setDataList(mPicDataList)
        }
    }

    override fun takePicSuccess(file: File?) {
        // A null file throws instead of being ignored.
        file ?: throw NullPointerException()
        uploadFile(file)
    }

    private fun uploadFile(file: File) {
        view?.showLoadingDialog()
        // The helper is built on the first upload and reused afterwards.
        oSSHelper = oSSHelper ?: OSSHelper(MyApplication.getInstance())
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

            }

            // On failure the list and picIndex stay unchanged; only the toast and the dialog close
            // happen.
            override fun callback(success: Boolean, remoteUrl: String) {
                if (!success) {
                    view?.showToast("图片上传失败")
                    view?.closeLoadingDialog()
                    return
                }
                picIndex++
                picList.append(remoteUrl).append(",")
                // Replace the trailing "add picture" item with the uploaded one
                mPicDataList.removeAt(mPicDataList.size - 1)
                mPicDataList.add(PicAndDel(1, file, remoteUrl))
                // Example: with 9 pictures, uploading the tenth sets picIndex to 10, so no add
                // item is appended and the grid is full.
                if (picIndex < 10) mPicDataList.add(PicAndDel(0))
                view.setDataList(mPicDataList)

                view?.closeLoadingDialog()
                Logger.d("是否上传成功：$success，图片路径：${OSSHelper.getFullPath(remoteUrl)}")
            }
        })
    }

    /**
     * Changing tabs clears the chosen receivers and both labels, so receivers picked under one tab
     * are not sent with another. The daily tab leaves the titles as they are.
     */
    override fun selectTab(isDaily: Boolean, isWeekly: Boolean, isMonthly: Boolean) {
        this.isDaily = isDaily
        this.isWeekly = isWeekly
        this.isMonthly = isMonthly
        mReceiverList.clear()
        view.setDailyReportReceivers("")
        view.setOtherReceivers("")
        if (isWeekly) {
            view.setRecentlyWorkTitle(view.bindContext.getString(R.string.text_this_week_work))
            view.setNextPlanTitleTitle(view.bindContext.getString(R.string.text_next_week_plan))
        } else if (isMonthly) {
            view.setRecentlyWorkTitle(view.bindContext.getString(R.string.text_this_month_work))
            view.setNextPlanTitleTitle(view.bindContext.getString(R.string.text_next_month_work))
        }
    }

    override fun clickSelectReportReceiver() {
        // Passes the current mReceiverList along in DSelectOAReceiver with multi-choice mode.
        view?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(mReceiverList,
                DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.FILTER_NONE,
                DSelectOAReceiver.MENU_NONE,
                DSelectOAReceiver.ITEM_CLICK_NORMAL))
    }

    override fun clickSend() {
        if (checkViewIsNotNull()) {
            var work = ""
            var plan = ""
            // A daily report needs only the work text. Weekly and monthly need both work and plan,
            // and the toast names the week or the month.
            if (isDaily) {
                work = view.getDailyContent()
                if (work.isEmpty()) {
                    view.showToast("请输入日报内容")
                    return
                }
            } else {
                work = view.getRecentWorkContent()
                plan = view.getNextPlanContent()
                if (work.isEmpty()) {
                    view.showToast("请输入${if (isWeekly) "本周" else "本月"}工作内容")
                    return
                }
                if (plan.isEmpty()) {
                    view.showToast("请输入${if (isWeekly) "下周" else "下月"}计划内容")
                    return
                }
            }

            val picStr = StringBuilder()
            mPicDataList.forEach {
                if (it.itemType == 1)
                    picStr.append(it.picPath).append(",")
            }
            // Drops the trailing comma, so "a,b," becomes "a,b"; with no pictures the string stays
            // empty.
            if (picStr.length > 1) picStr.deleteCharAt(picStr.length - 1)

            executePublishReport(extra?.reportId, work, plan, view?.getOtherContent(), picStr.toString(), mReceiverList)
        }
    }

    private fun executePublishReport(reportId: String?, work: String, plan: String, other: String?, picture: String, receiverList: List<CompanyContact>) {
        // The send button stays disabled until the request ends; both callbacks re-enable it.
        view?.setRightClickEnabled(false)
        view?.showLoadingDialog()
        val param = PublishReportParam()
        // Daily maps to 1, weekly to 2 and monthly to 3; daily wins if more than one flag is true.
        param.reportType = if (isDaily) 1 else if (isWeekly) 2 else 3
        param.work = work
        param.plan = plan
        param.other = other
        param.picture = picture
        reportId?.let { param.reportId = it }

        val acceptList = ArrayList<PublishReportParam.AcceptListBean>()
        receiverList.forEach {
            // Each contact's type is sent shifted by one, so type 0 is sent as 1.
            acceptList.add(PublishReportParam.AcceptListBean(it.type + 1, it.id))
        }
        param.acceptList = acceptList

        this.publishReportUseCase = this.publishReportUseCase ?: PublishReportUseCase()
        publishReportUseCase!!.setParam(param)
        addUseCase(publishReportUseCase)
        publishReportUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
                view?.setRightClickEnabled(true)
            }

            override fun onRequestSuccess(response: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                view?.setRightClickEnabled(true)
                RxBus.get().post(ERefreshReportList())
                // The detail refresh is posted only when an existing report was edited, that is,
                // when a reportId was sent.
                reportId?.let { RxBus.get().post(ERefreshReportDetail()) }
                view?.showToast(response?.msg)
                view?.finishActivity()
            }
        })
    }

    /**
     * Parses a comma-separated picture string into itemType 1 entries. Empty segments are skipped,
     * so "" or a trailing comma adds nothing.
     */
    fun switchData(picture: String, click: (index: Int, picDataList: MutableList<PicAndDel>) -> Unit) {
        val picList = ArrayList<PicAndDel>()
        picture.split(",").forEach {
            if (it.isNotEmpty()) picList.add(PicAndDel(1, null, it))
        }

        // The list holds only itemType 1 entries at this point, so the check finds no add item and
        // one is appended.
        var isDel = true
        picList.forEach {
            if (it.itemType == 0) isDel = false
        }

        if (isDel) picList.add(PicAndDel(0))

        // The index passed back is the picture count without the trailing add item, e.g.
        // "a.jpg,b.jpg" gives two pictures plus the add item, so 2.
        click(picList.size - 1, picList)
    }
}
