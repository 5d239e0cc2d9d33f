/*
 * Drives the add-project screen. clickSave checks the form text and, if it passes,
 * executeAddProject turns the chosen labels into numeric codes in an AddProjectParam and sends it
 * through AddProjectUseCase. clickHouseStyle fetches house styles and gives their names to the
 * view as a list of strings. Each request shows a loading dialog first and closes it in both
 * callbacks. Every view call goes through the nullable getView(), so a callback that arrives with
 * no view shows nothing.
 */
package com.dalvolix.broker.decoration.presenter

import android.os.Parcelable

import com.melvovel.mvp.presenter.BasePresenter
import com.melvovel.webservice.entity.ArrEntity
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.decoration.contract.IAddProjectContract
import com.dalvolix.broker.model.api.usecase.AddProjectUseCase
import com.dalvolix.broker.model.api.usecase.GetHouseStyleListUseCase
import com.dalvolix.broker.model.entity.HouseStyle
import com.dalvolix.broker.model.param.AddProjectParam

class AddProjectPresenter(view: IAddProjectContract.IAddProjectView) : BasePresenter<IAddProjectContract.IAddProjectView>(view), IAddProjectContract.IAddProjectPresenter {
    /**
     * Replaced by a new instance on each clickHouseStyle, so it only refers to the latest request;
     * it is read only after executeGetHouseStyleList assigns it.
     */
    private lateinit var getHouseStyleListUseCase: GetHouseStyleListUseCase
    /**
     * Likewise rebuilt on every save that passes validation.
     */
    private lateinit var addProjectUseCase: AddProjectUseCase
    /**
     * The screen takes no launch data, so the argument is ignored.
     */
    override fun initData(data: Parcelable?) {
    }

    /**
     * 保存项目
     */
    override fun clickSave(projectName: String, customerName: String, sex: String, tel: String, address: String, customerChannel: String, decorationStyle: String, houseStyle: String, decorationTime: String, customerLevel: String, building: String, measureHouseTime: String, buildingArea: String) {
        // Checks run in this order and stop at the first failing one, so only one toast shows.
        // Only these four fields are required; the rest may be empty.
        if (projectName.isEmpty()) {
            getView()?.showToast("请输入项目名称")
            return
        }
        if (customerName.isEmpty()) {
            getView()?.showToast("请输入客户姓名")
            return
        }
        if (tel.isEmpty()) {
            getView()?.showToast("请输入电话")
            return
        }
        if (address.isEmpty()) {
            getView()?.showToast("请输入地址")
            return
        }
        // Area may be empty, but any text must parse as an Int: "120" passes, while "120.5" or
        // "12a" stops here. toIntOrNull also gives null for values beyond Int range, so those are
        // refused too.
        if (buildingArea.isNotEmpty() && buildingArea.toIntOrNull() == null) {
            getView()?.showToast("请输入正确的面积")
            return
        }
        executeAddProject(projectName, customerName, sex, tel, address, customerChannel, decorationStyle, houseStyle, decorationTime, customerLevel, building, measureHouseTime, buildingArea)
    }

    /**
     * Labels not matched fall to the last branch of each when: an unknown or empty channel becomes
     * 4, style 4, and level 3.
     */
    private fun executeAddProject(projectName: String, customerName: String, sex: String, tel: String, address: String, customerChannel: String, decorationStyle: String, houseStyle: String, decorationTime: String, customerLevel: String, building: String, measureHouseTime: String, buildingArea: String) {
        getView()?.showLoadingDialog()
        val param = AddProjectParam().apply {
            name = projectName
            this.customerName = customerName
            // Only the exact label "男" gives 1; every other value, including an empty string,
            // gives 2.
            this.sex = if (sex == "男") 1 else 2
            this.customerTel = tel
            this.address = address
            this.customerFrom = when (customerChannel) {
                "微信" -> 2
                "熟人介绍" -> 1
                "电话销售" -> 3
                else -> 4
            }
            this.decorateType = when (decorationStyle) {
                "美式" -> 1
                "田园" -> 2
                "现代风格" -> 3
                else -> 4
            }
            // House style, decoration time, building and measure time are sent as the raw strings,
            // unconverted.
            this.houseType = houseStyle
            this.decorateTime = decorationTime
            this.customerLevel = when (customerLevel) {
                "潜在客户" -> 1
                "意向客户" -> 2
                else -> 3
            }
            this.buildingName = building
            this.measureTime = measureHouseTime
            // An empty area is sent as 0; clickSave has already refused any other non-integer.
            this.decorateArea = if (buildingArea.isNotEmpty()) buildingArea.toInt() else 0
        }
        // The param is set before addUseCase and execute, so the request carries this form.
        addProjectUseCase = AddProjectUseCase().apply {
            this.setParam(param)
        }
        addUseCase(addProjectUseCase)
        addProjectUseCase.execute(object : NetRequestCallback<ObjEntity<Void?>?>() {
            // Success toasts the server message and closes the screen; failure keeps the screen
            // open with the entered data so the user can try again.
            override fun onRequestSuccess(entity: ObjEntity<Void?>?) {
                getView()?.closeLoadingDialog()
                getView()?.showToast(entity?.msg)
                getView()?.finishActivity()
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                getView()?.closeLoadingDialog()
                getView()?.showToast(errBundle?.msg)
            }
        })
    }

    /**
     * 选择风格
     */
    override fun clickHouseStyle() {
        executeGetHouseStyleList()
    }

    private fun executeGetHouseStyleList() {
        getView()?.showLoadingDialog()
        getHouseStyleListUseCase = GetHouseStyleListUseCase()
        addUseCase(getHouseStyleListUseCase)
        getHouseStyleListUseCase.execute(object : NetRequestCallback<ArrEntity<HouseStyle>?>() {
            override fun onRequestSuccess(entity: ArrEntity<HouseStyle>?) {
                getView()?.closeLoadingDialog()
                // Only each HouseStyle's name is kept, in the order received. A null entity or
                // data leaves styleList null and the view gets nothing, while an empty data list
                // still gives an empty list that is passed on.
                val styleList = entity?.data?.run {
                    ArrayList<String>().apply {
                        this@run.forEach {
                            this.add(it.name)
                        }
                    }
                }
                styleList?.let {
                    getView()?.showHouseStyle(it)
                }
            }

            override fun onRequestFail(errBundle: ErrBundle?) {
                getView()?.closeLoadingDialog()
                getView()?.showToast(errBundle?.msg)
            }
        })
    }
}
