/*
 * Drives a notice-publishing screen: it fills the form from an optional NoticeDetail, tracks
 * receivers arriving on the RxBus, manages a picture grid whose uploads go to OSS, and submits
 * everything through PublishNoticeUseCase. Grid state lives in mPicDataList, where itemType 1
 * items hold uploaded pictures and a trailing itemType 0 item is the add slot, while
 * positivePicIndex counts the pictures. The isPic and isEditText flags are set before the picker
 * dialog opens and decide whether the next upload result goes into the grid or back to the editor
 * through callRemoteUrl. On success it posts ERefreshNotice and finishes the screen.
 */
package com.dalvolix.broker.oa.presenter

import android.os.Parcelable

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.api.usecase.PublishNoticeUseCase
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.entity.NoticeDetail
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.model.event.ERefreshNotice
import com.dalvolix.broker.model.extra.DSelectOAReceiver
import com.dalvolix.broker.model.param.PublishNoticeParam
import com.dalvolix.broker.oa.contract.IPublishNoticeContract
import com.dalvolix.broker.oa.view.DepartmentStaffListActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

class PublishNoticePresenter constructor(view: IPublishNoticeContract.IPublishNoticeView) : BasePresenter<IPublishNoticeContract.IPublishNoticeView>(view), IPublishNoticeContract.IPublishNoticePresenter {


    /**
     * Starts with only the add slot, so an empty grid still shows one tappable item.
     */
    private var mPicDataList: MutableList<PicAndDel> = mutableListOf(PicAndDel(itemType = 0))
    private var receiverList: List<CompanyContact> = ArrayList()

    private var extra: NoticeDetail? = null
    /**
     * Counts pictures only, never the add slot; uploadPic stops offering the add slot once it
     * reaches ten.
     */
    private var positivePicIndex = 0//正片数量
    private var isPic = false//是否是图片
    private var isEditText = false//是否是正文

    override fun initData(data: Parcelable?) {
        // A null or non-NoticeDetail argument leaves extra null, so the form opens blank and the
        // request gets no announcementId.
        extra = data as? NoticeDetail
        extra?.let {
            view?.setTitle(it.title)
            view?.setContent(it.content)
            if (it.annex.isNotEmpty()) {
                switchData(it.annex) { picIndex, list ->
                    positivePicIndex = picIndex - 1
                    mPicDataList = list
                }
            }
            view?.setPicList(mPicDataList)

        }

        // The subscription goes through addDispose, and each EOAReceiver event replaces the whole
        // receiver list rather than merging into it.
        addDispose(RxBus.get().toFlowable(EOAReceiver::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    receiverList = it.receiverList
                    // Builds a label from at most the first three names, each prefixed by the
                    // separator; e.g. A,B,C,D gives "、A、B、C", which becomes "A、B、C..." once the
                    // leading separator is cut and the ellipsis is added for more than three.
                    var str = ""
                    receiverList.forEachIndexed { index, companyContact ->
                        if (index < 3) {
                            str += "、${companyContact.name}"
                        }
                    }

                    // When the list is empty, nothing is set, so the previous label stays on
                    // screen.
                    if (checkViewIsNotNull() && str.isNotEmpty()) {
                        val substring = str.substring(1, str.length)
                        view.setReceivers(
                                if (receiverList.size > 3) {
                                    "$substring..."
                                } else {
                                    substring
                                })
                    }
                })

    }


    override fun clickSend(title: String, content: String) {
        // Checks run in the order title, content, receivers; the first failure shows its toast and
        // nothing is sent.
        if (title.isEmpty()) {
            view?.showToast("请输入标题")
            return
        } else if (content.isEmpty()) {
            view?.showToast("请输入公告内容")
            return

        } else if (receiverList.isEmpty()) {

            view?.showToast("请选择收件人")
            return
        } else {
            executePublishNoticeUseCase(title, content)
        }

    }

    private var publishNoticeUseCase: PublishNoticeUseCase? = null
    private fun executePublishNoticeUseCase(title: String, content: String) {
        view?.showLoadingDialog()
        val param = PublishNoticeParam().also {
            it.title = title
            // Set only when the screen was opened with a NoticeDetail; a new notice leaves it
            // unset.
            extra?.let { notice -> it.announcementId = notice.announcementId }
            // Content is sent as HTML: a style rule that scales images to the page width is
            // prepended, and plain newlines become <br/> tags.
            it.content = "<style>img{max-width:100%;height:auto;margin:10px auto;display:block;}</style>" +
                    content.replace("\n", "<br/>")
            // Each contact's type is sent incremented by one, paired with its id.
            it.acceptList = receiverList.map { companyContact ->
                PublishNoticeParam.AcceptListBean(
                        companyContact.type + 1,
                        companyContact.id)
            }
        }
        // Joins the remote paths of picture items with commas, skipping the add slot; e.g. u1,u2
        // builds "u1,u2," and the trailing comma is then removed, while no pictures give an empty
        // annex.
        val sb = StringBuilder()
        mPicDataList.forEach {
            if (it.itemType == 1) {
                sb.append(it.picPath)
                sb.append(",")
            }
        }
        if (sb.length > 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        param.annex = sb.toString()
        // Created once and reused, with fresh params set before each execute.
        publishNoticeUseCase = publishNoticeUseCase ?: PublishNoticeUseCase()
        publishNoticeUseCase!!.setParam(param)
        addUseCase(publishNoticeUseCase!!)
        publishNoticeUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>>() {
            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.closeLoadingDialog()
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                view?.closeLoadingDialog()
                RxBus.get().post(ERefreshNotice())
                view.finishActivity()
            }

        })
    }

    override fun clickSelectReceiver() {
        view?.toActivity(DepartmentStaffListActivity::class.java, DSelectOAReceiver(
                receiverList,
                DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.MODE_CHOICE_MULTI,
                DSelectOAReceiver.FILTER_NONE,
                DSelectOAReceiver.MENU_NONE,
                DSelectOAReceiver.ITEM_CLICK_NORMAL))
    }

    //region 点击添加图片相关方法
    override fun onPicDelChange(position: Int) {
        // Lowers the picture count and, because a full grid of ten has no add slot, appends one
        // again when the last item is a picture.
        positivePicIndex--
        // only the last item decides whether an "add" item is present
        var hasAddItem = false
        for (p in mPicDataList) {
            hasAddItem = p.itemType == 0
        }
        if (!hasAddItem) {
            mPicDataList.add(PicAndDel(itemType = 0))
            view?.setPicList(mPicDataList)
        }
    }

    override fun clickPicPositiveAddPic(position: Int) {
        showAddPicSelect(mPicDataList, position, true)
    }

    /**
     * Only a tap on the add slot opens the picker, and a tap on a picture does nothing here;
     * isPicT is stored in isPic so the upload result lands in the grid.
     */
    private fun showAddPicSelect(picDataList: MutableList<PicAndDel>, position: Int, isPicT: Boolean) {
        if (picDataList[position].itemType == 0) {
            isPic = isPicT
            view?.showAddPicSelectDialog()
        }
    }

    override fun showEditPicSelectDialog() {
        // These flags route the next upload result to the text editor through callRemoteUrl
        // instead of the picture grid.
        isPic = false
        isEditText = true
        view?.showAddPicSelectDialog()
    }

    //endregion
    /**
     * 用于监听相机返回
     * @param file File?                  相机返回的文件
     */
    override fun takePicSuccess(file: File?) {
        // A null file or a detached view is ignored, so no upload or loading dialog starts.
        if (checkViewIsNotNull() && file != null) {
            uploadPic(file)
        }
    }


    private var oSSHelper: OSSHelper? = null
    private fun uploadPic(file: File) {
        //上传oss
        view?.showLoadingDialog()
        // Created lazily on the first upload and reused afterward.
        oSSHelper = oSSHelper ?: OSSHelper(MyApplication.getInstance())
        oSSHelper?.upLoadFile(file.absolutePath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, remoteUrl: String) {
                if (success) {
                    // isPic is checked before isEditText, and isEditText is never reset to false
                    // here.
                    if (isPic) {
                        positivePicIndex++
                        mPicDataList.removeAt(mPicDataList.size - 1)
                        mPicDataList.add(PicAndDel(itemType = 1, pic = file, picPath = remoteUrl))
                        if (positivePicIndex < 10) {
                            mPicDataList.add(PicAndDel(itemType = 0))
                        }
                        view?.setPicList(mPicDataList)
                    } else if (isEditText) {
                        view?.callRemoteUrl(remoteUrl, file)
                    }
                } else {
                    view?.showToast("图片上传失败")
                }
                // Runs on both success and failure, so the dialog always closes.
                view?.closeLoadingDialog()

            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }
        })
    }


    /**
     * Turns a comma-separated annex string into grid items and drops empty segments, e.g. from
     * "a,,b" or a trailing comma. It then appends an add slot before passing the size and list to
     * click.
     */
    fun switchData(picture: String, click: (Int, MutableList<PicAndDel>) -> Unit) {
        val picAndDelList: MutableList<PicAndDel> = ArrayList()
        picture.split(",").forEach {
            if (it.isNotEmpty()) {
                picAndDelList.add(PicAndDel(itemType = 1, pic = null, picPath = it))
            }

        }
        // only the last item decides whether an "add" item is present
        var hasAddItem = false
        for (p in picAndDelList) {
            hasAddItem = p.itemType == 0
        }
        if (!hasAddItem) {
            picAndDelList.add(PicAndDel(itemType = 0))
        }

        click(picAndDelList.size, picAndDelList)

    }
}
