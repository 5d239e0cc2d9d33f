/*
 * Drives the approval detail screen. initData stores the incoming approval id and subscribes to
 * ERefreshApprovalDetail. loadData or that event fetches the detail, and the fetched result fills
 * the view: title, status, a layout for the approval type, pictures, the approver list and
 * read/unread users. Accept, reject, revoke and urge go through dialogs or one of three network
 * use cases. Each success posts ERefreshApprovalList and fetches the detail again. Most actions
 * depend on initData having run, and resubmit, report and read-list actions also need one
 * successful fetch.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BaseListPresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.common.view.ImgListBrowseActivity
import com.dalvolix.broker.model.api.usecase.GetApprovalDetailUseCase
import com.dalvolix.broker.model.api.usecase.HandleApprovalUseCase
import com.dalvolix.broker.model.api.usecase.RevocationApprovalUseCase
import com.dalvolix.broker.model.api.usecase.UrgentApprovalUseCase
import com.dalvolix.broker.model.entity.ApprovalDetailResult
import com.dalvolix.broker.model.event.ERefreshApprovalDetail
import com.dalvolix.broker.model.event.ERefreshApprovalList
import com.dalvolix.broker.model.extra.DApprovalDetailInfo
import com.dalvolix.broker.model.extra.DApprovalInput
import com.dalvolix.broker.model.extra.DImgList
import com.dalvolix.broker.model.param.HandleApprovalParam
import com.dalvolix.broker.model.param.IdParam
import com.dalvolix.broker.model.param.RevocationApprovalParam
import com.dalvolix.broker.model.param.UrgentApprovalParam
import com.dalvolix.broker.oa.contract.IApprovalDetailContract
import com.dalvolix.broker.oa.view.ApprovalInputActivity
import com.dalvolix.broker.oa.view.ApprovalReportDetailActivity
import com.dalvolix.broker.utils.PicLoaderHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ApprovalDetailPresenter(view: IApprovalDetailContract.IApprovalDetailView):
        BaseListPresenter<IApprovalDetailContract.IApprovalDetailView>(view), IApprovalDetailContract.IApprovalDetailPresenter {

    /**
     * Set once in initData; every id-based action and refetch reads it, so they do nothing, or
     * throw when unwrapped with !!, before initData runs.
     */
    private var  dApprovalDetailInfo: DApprovalDetailInfo?=null  //跳转携带的签核id


    private var getApprovalDetailUseCase: GetApprovalDetailUseCase?=null   //获取签核详情
    /**
     * Last fetched detail, null until a fetch succeeds; resubmit, report and the read-list setters
     * read it.
     */
    private var approvalDetailResult: ApprovalDetailResult?=null   //签核详情实体
    private var revocationApprovalUseCase: RevocationApprovalUseCase?=null     //撤销签核
    private var urgentApprovalUseCase: UrgentApprovalUseCase?=null    //催办签核
    private var handleApprovalUseCase: HandleApprovalUseCase?=null  //同意或者拒绝签核


    override fun initData(data: Parcelable?) {

        // Throws if data is null or not a DApprovalDetailInfo, so the screen must always be opened
        // with this extra.
        dApprovalDetailInfo = data as DApprovalDetailInfo

        // Events are observed on the main thread because the handler ends in view updates; the
        // subscription is handed to addDispose with the presenter's other disposables.
        addDispose(RxBus.get().toFlowable(ERefreshApprovalDetail::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ERefreshApprovalDetail>{
                    override fun accept(t: ERefreshApprovalDetail?) {
                        dApprovalDetailInfo?.let {
                            executeGetApprovalDetail(it.approvalId)
                        }

                    }
                }))

    }

    /**
     * The base list presenter always sees a count of one; the detail is fetched in loadData, so
     * loadNetData and clearDataList stay empty.
     */
    override fun getTotalCount(): Int {
        return 1
    }

    override fun loadNetData(isRefresh: Boolean) {
    }

    override fun clearDataList() {
    }

    override fun loadData() {
        // Base loading runs first, then the fetch; a null approvalId is sent as an empty string.
        super.loadData()
        dApprovalDetailInfo?.let {
            executeGetApprovalDetail(it.approvalId ?: "")
        }

    }


    /**
     * 查询详情
     *
     */
    private fun executeGetApprovalDetail(id:String) {

        val requestValue = IdParam(id)
        // Created on the first call and reused, with the parameter reset each time, so every
        // refetch uses the id passed in now.
        getApprovalDetailUseCase =  if (getApprovalDetailUseCase == null) GetApprovalDetailUseCase() else getApprovalDetailUseCase
        getApprovalDetailUseCase?.setParam(requestValue)
        addUseCase(getApprovalDetailUseCase!!)
        getApprovalDetailUseCase?.execute(object: NetRequestCallback<ObjEntity<ApprovalDetailResult>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                // On failure the view is flagged with a load error and shown the server message;
                // content from an earlier fetch is not cleared.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<ApprovalDetailResult>?) {
                view?.setLoadDataSuccess(true)
                // Stored even when data is null, which clears the cached result, so clickAgain and
                // clickRead then do nothing.
                approvalDetailResult=entity?.data

                entity?.data?.let {
                    view?.setPicLayoutVisible(true)
                    PicLoaderHelper.loadPic(view?.bindContext,it.examineInfo.headIcon,view?.getApplicantAvatar())
                    // Type 19 gets the user name plus a fixed report suffix; other types join the
                    // user name, examineTypeName and a request suffix.
                    if(it.examineInfo.examineType==19){
                        view?.setApprovalTitle("${it.examineInfo.userName}的成交报告")
                    }else{
                        view?.setApprovalTitle("${it.examineInfo.userName}的${it.examineInfo.examineTypeName}申请")
                    }

                    //审核状态，1：等待中，2：同意，3：拒绝，4，撤销
                    view?.setApplyStatus(it.examineInfo.state,it.examineInfo.state !=1)
                    // Chooses one type-specific layout for examineType 1 to 20; any other value
                    // sets no layout, but the pictures, lists and buttons below still update.
                    when(it.examineInfo.examineType){
                        1-> view?.initLeaveLayout(it.info1)
                        2-> view?.initBusinessTripLayout(it.info2)
                        3-> view?.initGoOutLayout(it.info3)
                        4-> view?.initOvertimeLayout(it.info4)
                        5-> view?.initReimbursementLayout(it.info5)
                        6-> view?.initFileLayout(it.info6)
                        7-> view?.initProcurementLayout(it.info7)
                        8-> view?.initChargeLayout(it.info8)
                        9-> view?.initPaymentLayout(it.info9)
                        10-> view?.initInChapterLayout(it.info10)
                        11-> view?.initUseTheCarLayout(it.info11)
                        12-> view?.initLeaveOfficeLayout(it.info12)
                        13-> {
                            view?.initEntryOfficeLayout(it.info13)
                            // Types 13 and 18 retitle the picture section; type 19 hides the
                            // section that was made visible above.
                            view?.setPicTitle("银行卡原件拍照")
                        }
                        14-> view?.initChangeDepartmentLayout(it.info14)
                        15-> view?.initPromotionLayout(it.info15)
                        16-> view?.initDemotionLayout(it.info16)
                        17-> view?.initSpecialRequestLayout(it.info17)
                        18-> {view?.initEnsureCollectionLayout(it.examineInfo.picture,it.info18)
                            view?.setPicTitle("转账凭证或刷卡小票")}
                        19-> {
                            view?.setPicLayoutVisible(false)
                            view?.initDealReportLayout(it.info19)

                        }
                        20-> view?.initMeetingsLayout(it.info20)
                    }

                    // Picture source depends on type: 13 reads info13.text20, 18 reads
                    // info18.text7, the rest read examineInfo.picture. For example "a.jpg,,b.jpg"
                    // yields [a.jpg, b.jpg], because empty pieces are skipped.
                    val picStr = if(it.examineInfo.examineType == 13) it.info13.text20 else if(it.examineInfo.examineType == 18) it.info18.text7 else it.examineInfo.picture
                    // With an empty string the list is neither cleared nor resent, so the view
                    // keeps the pictures it was last given.
                    if(picStr.isNotEmpty()){
                        // The list is a field reused across refetches, so it is emptied before
                        // refilling to avoid duplicates.
                        imgUrlList.clear()
                        picStr.split(",").forEach {item ->
                            if(item.isNotEmpty()){
                                imgUrlList.add(item)
                            }
                        }
                        view?.setDataList(imgUrlList)
                    }
                    //签核列表，为空时置为空列表
                    it.approvalList=it.approvalList ?: ArrayList()
                    view?.setApprovalStatusList(it.approvalList)

                    //底部 操作按钮显示
                    //isApproval  是否为本人需要签核的任务, 0：否，1：是
                    view?.setBottomOperateVisible(it.examineInfo.isApproval==1)

                    //isOneself = 1  代表是本人发起的申请   state 审核状态，1：等待中，2：同意，3：拒绝，4，撤销
                    val againAndRevocationVisible = it.examineInfo.isOneself ==1 && (it.examineInfo.state ==1 || it.examineInfo.state ==4)
                    view?.setBottomUserVisible(againAndRevocationVisible)

                    //是否可以撤销 state！=4
                    view?.setRevocationVisible(it.examineInfo.state !=4)
                    // Urging is enabled only while urgentNum is above zero.
                    view?.setPushEnabled(it.examineInfo.urgentNum >0)

                    //准备 数据
                    view?.setUserData(it.readList ?: ArrayList(), it.unReadList ?: ArrayList())
                    // Counts fall back to "0" when a list is null.
                    view?.setYiDuNum("${it.readList?.size ?: 0}")
                    view?.setWeiDuNum("${it.unReadList?.size ?: 0}")


                }
            }
        })
    }

    /**
     * Throws if initData has not run yet.
     */
    fun getDApprovalDetailInfo():DApprovalDetailInfo{
        return dApprovalDetailInfo!!
    }
    /**
     * Rebuilt on each successful fetch and passed to the view through setDataList.
     */
    private val imgUrlList= ArrayList<String>()

    /**
     * Sends both the read and unread lists, the same as setUnReadListData; throws if no fetch has
     * succeeded yet.
     */
    override fun setReadListData() {
        view?.setUserData(approvalDetailResult!!.readList, approvalDetailResult!!.unReadList)
    }

    override fun setUnReadListData() {
        view?.setUserData(approvalDetailResult!!.readList, approvalDetailResult!!.unReadList)
    }
    override fun clickAccept() {
        dApprovalDetailInfo?.let {
            // Opens the reason dialog with the stored id; before initData nothing happens.
            view?.showAcceptReasonInputDialog(it.approvalId)

        }

    }

    override fun clickReject() {
        dApprovalDetailInfo?.let {
            view?.showRejectReasonInputDialog(it.approvalId)

        }

    }

    override fun clickAgain() {
        approvalDetailResult?.let {
            // Opens the input screen with the approval type and the whole fetched detail attached
            // as data; nothing happens until a fetch succeeds.
            view?.toActivity(ApprovalInputActivity::class.java, DApprovalInput( it.examineInfo.examineType   ).apply {
                data = it
            } )
        }


    }

    override fun clickRead() {
        approvalDetailResult?.let {
            // Same payload as clickAgain, sent to the report detail screen instead.
            view?.toActivity(ApprovalReportDetailActivity::class.java, DApprovalInput( it.examineInfo.examineType   ).apply {
                data = it
            } )
        }


    }

    override fun revocationApproval() {
        dApprovalDetailInfo?.let {
            executeRevocationApproval(it.approvalId)
        }

    }

    override fun urgentApproval() {
        dApprovalDetailInfo?.let {
            executeUrgentApproval(it.approvalId)
        }

    }

    override fun ensureAccept(reason: String, approvalId: String) {
        dApprovalDetailInfo?.let {
            // Sends state 2 (agree) with the approvalId passed in, not the stored one; the let
            // only stops the call before initData.
            executeHandleApproval(approvalId, 2, reason)
        }

    }

    override fun ensureReject(reason: String, approvalId: String) {
            // Sends state 3 (reject); unlike ensureAccept, it runs even before initData.
            executeHandleApproval(approvalId, 3, reason)

    }


    override fun clickPicItem(picPath: String) {
       // Wraps the tapped path in a one-element list for the browser.
       view?.toActivity(ImgListBrowseActivity::class.java, DImgList(listOf(picPath)))
    }


    /**
     * 同意或拒绝签核
     */
    private fun executeHandleApproval(id: String,state:Int,msg:String) {

        // The loading dialog opens before the request; both callbacks close it.
        view?.showLoadingDialog()

        val requestValue = HandleApprovalParam(id,state,msg)
        handleApprovalUseCase =  if (handleApprovalUseCase == null) HandleApprovalUseCase() else handleApprovalUseCase
        handleApprovalUseCase?.setParam(requestValue)
        addUseCase(handleApprovalUseCase!!)
        handleApprovalUseCase?.execute(object: NetRequestCallback<ObjEntity<Void>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Success posts ERefreshApprovalList on the bus, then refetches this detail so the
                // status and buttons show the new state.
                RxBus.get().post(ERefreshApprovalList())
                dApprovalDetailInfo?.let {
                    executeGetApprovalDetail(it.approvalId)
                }
            }
        })
    }

    /**
     * 撤销签核
     */
    private fun executeRevocationApproval(id: String) {

        view?.showLoadingDialog()
        val requestValue = RevocationApprovalParam(id)

        revocationApprovalUseCase =  if (revocationApprovalUseCase == null) RevocationApprovalUseCase() else revocationApprovalUseCase
        revocationApprovalUseCase?.setParam(requestValue)
        addUseCase(revocationApprovalUseCase!!)
        revocationApprovalUseCase?.execute(object: NetRequestCallback<ObjEntity<Void>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Same success path as accept/reject: notify the list, then refetch.
                RxBus.get().post(ERefreshApprovalList())
                dApprovalDetailInfo?.let {
                    executeGetApprovalDetail(it.approvalId)

                }
            }
        })
    }

    /**
     * 催办签核
     */
    private fun executeUrgentApproval(id: String) {

        view?.showLoadingDialog()
        val requestValue = UrgentApprovalParam(id)

        urgentApprovalUseCase =  if (urgentApprovalUseCase == null) UrgentApprovalUseCase() else urgentApprovalUseCase
        // The parameter is set through the property here, while the other use cases call setParam.
        urgentApprovalUseCase?.param = requestValue
        addUseCase(urgentApprovalUseCase!!)
        urgentApprovalUseCase?.execute(object: NetRequestCallback<ObjEntity<Void>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                // Urging also refetches, so an updated urgentNum can change the enabled state of
                // the push button.
                RxBus.get().post(ERefreshApprovalList())
                dApprovalDetailInfo?.let {
                    executeGetApprovalDetail(it.approvalId)

                }
            }
        })
    }
}
