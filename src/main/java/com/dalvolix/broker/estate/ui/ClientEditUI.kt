/*
 * Implements a client registration and edit screen where a broker enters a client's contact
 * details, wanted areas, towers, price, size, room and floor ranges, property uses and extra info,
 * then submits everything as JSON to ApiUrl.ClientEdit(). When a ClientBean.Client is passed in
 * the intent, every field and list is prefilled from it first. Area, tower and more-info
 * selections are made on child screens that receive the current selection as extras, and new
 * selections come back through EventBus events that replace the adapter contents. The contact
 * picker fills the name and up to two phone numbers. The screen closes only after a successful
 * save.
 */
package com.dalvolix.broker.estate.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.ClientRegisterAreaAdapter
import com.dalvolix.broker.adapter.ClientRegisterMoreInfoAdapter
import com.dalvolix.broker.adapter.ClientRegisterTowerAdapter
import com.dalvolix.broker.adapter.ClientRegisterUseGridAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.event.ClientMoreInfoEvent
import com.dalvolix.broker.estate.event.IntentAreaEvent
import com.dalvolix.broker.estate.event.IntentTowerEvent
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.ui_client_register.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ClientEditUI : ActionBarUI() {
    /**
     * Passed to startActivityForResult for the contact picker and checked in onActivityResult, so
     * that result is told apart from others reaching this activity.
     */
    val CONTACT_REQUEST_CODE = 1

    /**
     * Read from the intent extra; "1" selects the buy variant, which sets the price unit label and
     * title, and any other value gives the rent title. It is also sent as buyType and forwarded to
     * the more-info screen.
     */
    private lateinit var type: String
    /**
     * Client being edited. When it is null nothing is prefilled and the saved JSON carries no id.
     */
    private var data: ClientBean.Client? = null
    private lateinit var moreInfoAdapter: ClientRegisterMoreInfoAdapter
    private lateinit var useGridAdapter: ClientRegisterUseGridAdapter
    private lateinit var intentionAreaAdapter: ClientRegisterAreaAdapter
    private lateinit var intentionEstateAdapter: ClientRegisterTowerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_client_register)

        type = intent.getStringExtra(AppConfig.Type)
        data = intent.getSerializableExtra(AppConfig.Data) as ClientBean.Client?

        if (type == "1")
            tvPriceUnit.text = "万元"

        showBack(true, 0)
        showTitle(true, if (type == "1") "求购登记" else "求租登记")

        //默认性别为男
        btnMan.isSelected = true

        //必填项设置星号
        val view = arrayOf(
                findViewById<TextView>(R.id.tvClientStar),
                findViewById<TextView>(R.id.tvAreaIntention),
                findViewById<TextView>(R.id.tvEstateIntention),
                findViewById<TextView>(R.id.tvCoreIntention))
        CommonUtil.appendStar(view)

        val context = this

        val paddingHorizontalValue = DisplayUtil.dp2px(context, 12f)
        val paddingVerticalValue = DisplayUtil.dp2px(context, 7.5f)

        // Every flexbox list starts GONE and is shown only once its adapter has items, either in
        // the prefill block below or in the matching event handler, so empty selections take no
        // space.
        fun <T : BaseRecyclerAdapter<*>> setupRecycler(recycler: RecyclerView, adapter: T): T {
            recycler.visibility = View.GONE
            recycler.layoutManager = FlexboxLayoutManager(this@ClientEditUI)
            recycler.addItemDecoration(DefaultGridDecoration(this@ClientEditUI)
                    .setDivider(paddingVerticalValue, paddingHorizontalValue))
            recycler.adapter = adapter
            return adapter
        }

        intentionAreaAdapter = setupRecycler(findViewById<RecyclerView>(R.id.intentionAreaRecycler), ClientRegisterAreaAdapter(context))
        intentionEstateAdapter = setupRecycler(findViewById<RecyclerView>(R.id.intentionEstateRecycler), ClientRegisterTowerAdapter(context))
        moreInfoAdapter = setupRecycler(findViewById<RecyclerView>(R.id.moreRecycler), ClientRegisterMoreInfoAdapter(context))

        // The value strings of these filters are matched against the saved use type ids during
        // prefill, and the selected ones are read back by getSelectData for the useType field.
        useGridAdapter = ClientRegisterUseGridAdapter(context, mutableListOf(
                FilterBean.Filter("住宅", "1"),
                FilterBean.Filter("别墅", "2"),
                FilterBean.Filter("商铺", "3"),
                FilterBean.Filter("写字楼", "4"),
                FilterBean.Filter("厂房", "5"),
                FilterBean.Filter("仓库", "6"),
                FilterBean.Filter("车库", "7"),
                FilterBean.Filter("地皮", "8")))

        // Four fixed columns with nested scrolling turned off, so the grid lays out its eight
        // entries in two rows inside the surrounding scroll.
        findViewById<RecyclerView>(R.id.houseUseRecycler).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.houseUseRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.houseUseRecycler).addItemDecoration(
                DefaultGridDecoration(context).setDivider(DisplayUtil.dp2px(context, 10f), DisplayUtil.dp2px(context, 22f)))
        findViewById<RecyclerView>(R.id.houseUseRecycler).adapter = useGridAdapter

        etRemark.lengthLinkage(tvRemarkCount, "%s/200")
        etDescription.lengthLinkage(tvDescription, "%s/200")

        // Prefill runs after every adapter is built, because it writes straight into them.
        data?.also {
            if ("1" == it.guestSex)
                btnMan.isSelected = true

            if ("2" == it.guestSex) {
                btnMan.isSelected = false
                btnWoman.isSelected = true
            }

            etName.setText(it.guestName)

            etIdCard.setText(it.guestIdCard)

            etPhone1.setText(it.guestTel?.replace(" ", ""))

            etPhone2.setText(it.guestBakTel?.replace(" ", ""))

            etPriceMin.setText(it.minPrice.toString())

            etPriceMax.setText(it.maxPrice.toString())

            etSizeMin.setText(it.minArea.toString())

            etSizeMax.setText(it.maxArea.toString())

            etHouseTypeMin.setText(it.minRoomCount)

            etHouseTypeMax.setText(it.maxRoomCount)

            etFloorMin.setText(it.minFloorNum)

            etFloorMax.setText(it.maxFloorNum)

            etRemark.setText(it.remark)

            //意向区域
            val centerAreaList = ArrayList<AreaBean.Area>()
            if (it.centerAreaList != null)
                for (i in it.centerAreaList!!) {
                    centerAreaList.add(AreaBean.Area(i.name, i.id))
                }
            intentionAreaAdapter.areasIds = it.areaIds
            intentionAreaAdapter.resetNotify(centerAreaList)
            if (intentionAreaAdapter.itemCount > 0)
                intentionAreaRecycler.visibility = View.VISIBLE

            //干楼盘
            val buildingList = ArrayList<TowerBean.Tower>()
            if (it.buildingList != null)
                for (i in it.buildingList!!) {
                    buildingList.add(TowerBean.Tower(i.id, i.name))
                }
            intentionEstateAdapter.resetNotify(buildingList)
            if (intentionEstateAdapter.itemCount > 0)
                intentionEstateRecycler.visibility = View.VISIBLE

            //干用途
            if (it.useTypeList != null)
                for (i in it.useTypeList!!) {
                    val datas = useGridAdapter.datas
                    if (datas != null)
                        for (j in datas) {
                            if (i.id == j.value) {
                                j.isCheck = true
                                break
                            }
                        }
                }

            //干其他
            moreInfoAdapter.resetData(it.getMoreFilter())
            if (moreInfoAdapter.itemCount > 0)
                moreRecycler.visibility = View.VISIBLE
        }

        // Both buttons share sexClick, so exactly one of them stays selected.
        btnMan.setMultipleClick { sexClick(it) }

        btnWoman.setMultipleClick { sexClick(it) }

        btnContacts.setMultipleClick {
            // The picker opens only from onGranted, so contacts are queried only after
            // READ_CONTACTS has been granted.
            requestPermission(arrayOf(Manifest.permission.READ_CONTACTS), object : PermissionHandler() {
                override fun onGranted() {
                    startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACT_REQUEST_CODE)
                }
            })
        }

        btnAreaIntention.setMultipleClick {
            // The current area list is sent so the child screen starts from it. The safe cast
            // turns the extra into null if datas is not an ArrayList.
            startActivity(Intent(this, IntentAreaUI::class.java)
                    .putExtra(AppConfig.Data, intentionAreaAdapter.datas as? ArrayList<AreaBean.Area>))
        }

        btnEstateIntention.setMultipleClick {
            startActivity(Intent(this, IntentTowerUI::class.java)
                    .putExtra(AppConfig.Data, intentionEstateAdapter.datas as? ArrayList<TowerBean.Tower>))
        }

        btnMore.setMultipleClick {
            // The more-info map and type go to the child screen, and ClientMoreInfoEvent carries
            // the edited data back.
            startActivity(Intent(this@ClientEditUI, ClientMoreInfoUI::class.java)
                    .putExtra(AppConfig.Data, moreInfoAdapter.map as Serializable?)
                    .putExtra(AppConfig.Type, type))
        }

        btnSave.setMultipleClick { register() }

        // Registered last so the lateinit adapters the subscriber methods use are already
        // assigned.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches views of a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否从联系人界面回来
        if (requestCode == CONTACT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Runs only for an OK contact result that has a URI. The contact's display name and
            // _ID come from the first cursor, and the _ID then selects that contact's rows in the
            // Phone table.
            data?.data?.also { uri ->
                val resolver = contentResolver;
                val cursor = resolver.query(uri, null, null, null, null)
                cursor.moveToFirst()

                val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                cursor.close()
                etName.setText(name)

                val cursor2 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)

                // i counts the numbers copied: index 0 goes to etPhone1, index 1 to etPhone2, and
                // the loop stops at a third row. Spaces are removed to match the format used in
                // the prefill.
                var i = 0
                while (cursor2!!.moveToNext()) {
                    val phone = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    if (i == 0)
                        etPhone1.setText(phone.replace(" ", ""))
                    else if (i == 1)
                        etPhone2.setText(phone.replace(" ", ""))
                    else
                        break
                    i++
                }
                // A contact with exactly one number clears etPhone2 so a number from an earlier
                // pick does not stay. With no numbers at all, i is 0 and both phone fields keep
                // their text.
                if (i == 1)
                    etPhone2.setText("")
                cursor2.close()
            }
        }
    }

    /**
     * Replaces the tower list with the new selection and hides the list when it is empty.
     */
    @Subscribe
    fun intentTowerEvent(event: IntentTowerEvent) {
        intentionEstateAdapter.resetNotify(event.intentTower)
        intentionEstateRecycler.visibility = if (intentionEstateAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * areasIds is set before resetNotify so the adapter holds the matching ids when it refreshes.
     * register later sends both.
     */
    @Subscribe
    fun intentAreaEvent(event: IntentAreaEvent) {
        intentionAreaAdapter.areasIds = event.areaIds
        intentionAreaAdapter.resetNotify(event.intentStoreCircle)
        intentionAreaRecycler.visibility = if (intentionAreaAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Replaces the extra-info entries. The map that register reads comes from the same adapter.
     */
    @Subscribe
    fun moreInfoEvent(event: ClientMoreInfoEvent) {
        moreInfoAdapter.resetData(event.data)
        moreRecycler.visibility = if (moreInfoAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Clicking the button that is already selected does nothing. Otherwise both are cleared and
     * only the clicked one is selected, so the payload's guestSex is "1" only when btnMan is
     * selected.
     */
    private fun sexClick(view: View) {
        if (view.isSelected)
            return
        btnWoman.isSelected = false
        btnMan.isSelected = false
        view.isSelected = true
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so nothing is
     * sent until every required field, range and list is filled.
     */
    private fun register() {
        if (etName.isEmpty()) {
            showToast(this, "请输入客户姓名")
            return
        }
        if (etPhone1.isEmpty()) {
            showToast(this, "请输入客户手机号码")
            return
        }
        if (intentionAreaAdapter.itemCount == 0) {
            showToast(this, "请选择意图区域")
            return
        }
        if (intentionEstateAdapter.itemCount == 0) {
            showToast(this, "请选择意图楼盘")
            return
        }
        if (etPriceMin.isEmpty() || etPriceMax.isEmpty() ||
                etSizeMin.isEmpty() || etSizeMax.isEmpty() ||
                etHouseTypeMin.isEmpty() || etHouseTypeMax.isEmpty() ||
                etFloorMin.isEmpty() || etFloorMax.isEmpty()) {
            showToast(this, "请完善核心意向信息")
            return
        }
        // Ranges are compared as integers, not as text. With min "12" and max "9", 12 > 9 triggers
        // the toast, while a text comparison would have ranked "12" before "9".
        if (etPriceMin.text.toString().toInt() > etPriceMax.text.toString().toInt()) {
            showToast(this, "最低价格不能大于最大价格")
            return
        }
        if (etSizeMin.text.toString().toInt() > etSizeMax.text.toString().toInt()) {
            showToast(this, "最小面积不能大于最大面积")
            return
        }
        if (etHouseTypeMin.text.toString().toInt() > etHouseTypeMax.text.toString().toInt()) {
            showToast(this, "最小房间数不能大于最大房间数")
            return
        }
        if (etFloorMin.text.toString().toInt() > etFloorMax.text.toString().toInt()) {
            showToast(this, "最低楼层不能大于最高楼层")
            return
        }
        // Checked after the ranges, so a missing use selection is reported only once the ranges
        // are valid.
        val use = useGridAdapter.getSelectData()
        if (use.isEmpty()) {
            showToast(this, "请选择用途信息")
            return
        }
        if (moreInfoAdapter.itemCount == 0) {
            showToast(this, "请选择更多信息")
            return
        }

        val json = JsonObject()

        // id is added only when editing, so the same endpoint receives both new and edited
        // clients.
        data?.also { json.addProperty("id", it.id) }

        json.addProperty("buyType", type)

        json.addProperty("guestName", etName.text.toString())
        json.addProperty("guestIdCard", etIdCard.text.toString())
        json.addProperty("guestSex", if (btnMan.isSelected) "1" else "2")
        // The phone types and faceTo are always sent as the fixed value "1". No field on this
        // screen sets them.
        json.addProperty("guestTelType", "1")
        json.addProperty("guestBakTelType", "1")
        json.addProperty("faceTo", "1")
        json.addProperty("guestTel", etPhone1.text.toString())
        json.addProperty("guestBakTel", etPhone2.text.toString())
        // areaId is the raw id string kept on the area adapter, while centerAreaId and buildingId
        // are the id strings that the adapters build from their current items.
        json.addProperty("areaId", intentionAreaAdapter.areasIds)
        json.addProperty("centerAreaId", intentionAreaAdapter.getStoreCircleIds())
        json.addProperty("buildingId", intentionEstateAdapter.getIds())
        json.addProperty("minPrice", etPriceMin.text.toString())
        json.addProperty("maxPrice", etPriceMax.text.toString())
        json.addProperty("minArea", etSizeMin.text.toString())
        json.addProperty("maxArea", etSizeMax.text.toString())
        json.addProperty("minRoomCount", etHouseTypeMin.text.toString())
        json.addProperty("maxRoomCount", etHouseTypeMax.text.toString())
        json.addProperty("minFloorNum", etFloorMin.text.toString())
        json.addProperty("maxFloorNum", etFloorMax.text.toString())
        json.addProperty("useType", use)
        json.addProperty("describe", etDescription.text.toString())
        json.addProperty("remark", etRemark.text.toString())

        // Map.forEach with a destructured entry is the Kotlin extension, which works on every API
        // level, so the more-info fields are always added to the request.
        moreInfoAdapter.map?.forEach { (key, data) ->
            if (data != null)
                // Entries whose value is null are skipped, and each remaining key becomes a
                // top-level field that sits beside the fixed ones above.
                json.addProperty(key, data.value)
        }

        // The screen closes only when the call succeeded, the response parsed as BaseBean and
        // httpCheck() passed. In every other case the raw response and the parsed bean, which may
        // be null, go to showFailureToast.
        dialogJsonHttp(true, ApiUrl.ClientEdit(), json, { b, s ->
            val baseBean = JsonUtil.getBean(s, BaseBean::class.java)
            // The toast shows the server message from the parsed bean, and finish returns to the
            // previous screen only in this branch.
            if (b && baseBean != null && baseBean.httpCheck()) {
                showToast(this, baseBean.getMessage())
                finish()
            } else
                showFailureToast(this, s, baseBean)
        })
    }
}
