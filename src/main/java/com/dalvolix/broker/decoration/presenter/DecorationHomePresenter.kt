/*
 * Runs the decoration home screen. initData sizes the banner and calls loadData, which sets the
 * notch margin and then fetches notices. Whether the notice call fails or succeeds, it chains to
 * the banner request, so banners always load after notices. Only the banner result ends the view's
 * loading state through setLoadDataSuccess or setLoadDataErr. The full notice and banner objects
 * are kept so that click positions from the view's string lists map back to their title and link.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.utils.bang.NotchUtil
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.usecase.NetRequestCallback
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.dalvolix.broker.common.view.WebActivity
import com.dalvolix.broker.decoration.contract.IDecorationHomeContract
import com.dalvolix.broker.decoration.view.AddProjectActivity
import com.dalvolix.broker.decoration.view.AddProjectFollowActivity
import com.dalvolix.broker.decoration.view.AnnouncementListActivity
import com.dalvolix.broker.decoration.view.EngineeringManageListActivity
import com.dalvolix.broker.decoration.view.MaterialManageActivity
import com.dalvolix.broker.decoration.view.ModelHouseManageActivity
import com.dalvolix.broker.decoration.view.PatrolManageListActivity
import com.dalvolix.broker.decoration.view.ReturnVisitManageListActivity
import com.dalvolix.broker.decoration.view.SearchHighSeasProjectActivity
import com.dalvolix.broker.decoration.view.SearchProjectListActivity
import com.dalvolix.broker.model.api.usecase.GetBannerListUseCase
import com.dalvolix.broker.model.api.usecase.GetDecorationNotifyListUseCase
import com.dalvolix.broker.model.entity.Banner
import com.dalvolix.broker.model.entity.DecorationNotify
import com.dalvolix.broker.model.extra.DMaterialType
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.model.param.ApplicationIdParam

class DecorationHomePresenter(view: IDecorationHomeContract.IDecorationHomeView) :
    BasePresenter<IDecorationHomeContract.IDecorationHomeView>(view),
    IDecorationHomeContract.IDecorationHomePresenter {

    private lateinit var getBannerListParam: ApplicationIdParam
    private lateinit var getBannerListUseCase: GetBannerListUseCase
    /**
     * The view receives only picture strings built from this list in the same order, so positions
     * line up one-to-one.
     */
    private var bannerList: List<Banner> = arrayListOf()

    private lateinit var getDecorationNotifyListUseCase: GetDecorationNotifyListUseCase
    private var decorationNotifyList: List<DecorationNotify> = arrayListOf()

    override fun initData(data: Parcelable?) {
        //轮播图高度
        val backgHeight = ScreenUtil.screenWidth * 9 / 16
        view?.setBannerHeight(backgHeight)
        loadData()
    }

    override fun loadData() {
        // The base implementation runs before the notch margin is set and before the requests
        // start.
        super.loadData()
        view?.setRefreshTopMargin(NotchUtil.getNotchHeight(view?.bindActivity))
        executeGetNotifyList()
    }

    /**
     * 获取列表公告信息
     */
    private fun executeGetNotifyList() {
        getDecorationNotifyListUseCase = GetDecorationNotifyListUseCase()
        addUseCase(getDecorationNotifyListUseCase)
        getDecorationNotifyListUseCase.execute(object :
            NetRequestCallback<ArrEntity<DecorationNotify>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                view?.showToast(errBundle?.msg)
                // Banners are still requested after a failed notice call, so the screen still gets
                // a final load result.
                executeGetBannerList()
            }

            override fun onRequestSuccess(entity: ArrEntity<DecorationNotify>?) {
                // The banner request starts before the notices are processed, even when data is
                // null.
                executeGetBannerList()
                entity?.data?.let {
                    // Kept alongside the headline strings so that clickNotifyItem can read the URL
                    // for the same position.
                    decorationNotifyList = it
                    val list = arrayListOf<String>()
                    for (dn: DecorationNotify in it) {
                        list.add(dn.fullHead)
                    }
                    view?.setNotifyList(list)
                }
            }

        })
    }

    /**
     * 获取轮播图
     */
    private fun executeGetBannerList() {
        // Fixed application id for this module's banners.
        getBannerListParam = ApplicationIdParam("DecorationERP")
        getBannerListUseCase = GetBannerListUseCase()
        getBannerListUseCase.setParam(getBannerListParam)
        addUseCase(getBannerListUseCase)
        getBannerListUseCase.execute(object : NetRequestCallback<ArrEntity<Banner>>() {

            override fun onRequestFail(errBundle: ErrBundle?) {
                // Passes true, so the failure is reported as a refresh failure.
                view?.setLoadDataErr(true)
                view?.showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ArrEntity<Banner>?) {
                // Success is reported even when data is null; in that case bannerList keeps its
                // previous contents.
                view?.setLoadDataSuccess(true)
                entity?.data?.let {
                    bannerList = it
                    val list = arrayListOf<String>()
                    for (banner: Banner in bannerList) {
                        list.add(banner.picture)
                    }
                    view?.setBannerList(list)
                }
            }
        })
    }


    override fun clickBannerItem(position: Int) {
        // The position must be valid for the last banner list received, or the lookup throws.
        val banner = bannerList[position]
        view?.toActivity(
            WebActivity::class.java, DWeb(banner.title, banner.link)
        )
    }

    override fun clickNotifyItem(position: Int) {
        val dN = decorationNotifyList[position]
        view?.toActivity(
            WebActivity::class.java, DWeb(dN.fullHead, dN.url)
        )
    }

    override fun clickMoreNotify() {
        view?.toActivity(AnnouncementListActivity::class.java)
    }

    override fun clickProjectQuery() {
        view?.toActivity(SearchProjectListActivity::class.java)
    }

    override fun clickHighSeasProject() {
        view?.toActivity(SearchHighSeasProjectActivity::class.java)
    }

    override fun clickAddProject() {
        view?.toActivity(AddProjectActivity::class.java)
    }

    override fun clickAddFollow() {
        view?.toActivity(AddProjectFollowActivity::class.java)
    }

    override fun clickAdvocateMaterialManage() {
        // Both material entries open the same activity and differ only in the type value passed, 1
        // here and 2 below.
        view?.toActivity(MaterialManageActivity::class.java, DMaterialType(1))
    }

    override fun clickBaseMaterialManage() {
        view?.toActivity(MaterialManageActivity::class.java, DMaterialType(2))
    }

    override fun clickModelHouseManage() {
        view?.toActivity(ModelHouseManageActivity::class.java)
    }

    override fun clickProjectManage() {
        view?.toActivity(EngineeringManageListActivity::class.java)
    }

    override fun clickPatrolManage() {
        view?.toActivity(PatrolManageListActivity::class.java)
    }

    override fun clickReturnVisitManage() {
        view?.toActivity(ReturnVisitManageListActivity::class.java)
    }
}
