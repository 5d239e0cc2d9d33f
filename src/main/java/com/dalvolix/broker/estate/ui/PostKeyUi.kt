/*
 * Shows a form for submitting a key record for one house: the user picks whether the key was
 * received, picks a store when it was, enters a key number and a remark, then posts everything as
 * JSON. The chosen key status drives the form, because its callback shows or hides the store and
 * key-number rows, and postKey reads that visibility to decide what to validate and which fields
 * to send. The store list is fetched once on the first tap, then its dialog is reused; the
 * key-status list is built locally and cached the same way.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PostKeySingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.PostKeyTypeBean
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast

class PostKeyUi : ActionBarUI() {

    private var houseId: String? = null
    private var keyNo: String? = null
    private var postKeyDialog: SelectSingleDialog? = null
    private var postKeyDialog1: SelectSingleDialog? = null
    private var postKeyAdapter: PostKeySingleSelectAdapter? = null
    private var postKeyAdapter1: PostKeySingleSelectAdapter? = null
    private var mCompanyId: String? = null
    /**
     * Becomes true only after a store-list fetch succeeds, so a failed fetch leaves it false and
     * the next tap on the store row retries the request.
     */
    var isLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_post_key)
        showBack(true, 0)
        // The house id travels from the launching intent into the "id" property of the submitted
        // JSON.
        houseId = intent.getStringExtra(AppConfig.Id)
        keyNo = intent.getStringExtra("KeyNo")
        showTitle(true, "提交钥匙")
        CommonUtil.appendStar(
            arrayOf<TextView>(
                findViewById(R.id.keyEstate),
                findViewById(R.id.GroupEstate),
                findViewById(R.id.keyNumEstate)
            )
        )
        val etContent = findViewById<EditText>(R.id.etContent)
        val tvEditCount = findViewById<TextView>(R.id.tvEditCount)
        // Keeps the counter text in step with the remark length in the form "n/200".
        etContent.lengthLinkage(tvEditCount, "%s/200")
        val btnNext = findViewById<TextView>(R.id.btnNext)
        btnNext.setMultipleClick {
            postKey()
        }
        postKeyDialog = SelectSingleDialog(this)
        
        postKeyDialog1 = SelectSingleDialog(this)
        val btnGroup = findViewById<LinearLayout>(R.id.btnGroup)
        // The first successful tap fetches and shows the store list; later taps reopen the dialog
        // that already holds the adapter.
        btnGroup.setMultipleClick {
        
            if (!isLoad) {
                getStoreList()
            } else {
                postKeyDialog!!.show()
            }
        }
    
        val btnTower = findViewById<LinearLayout>(R.id.btnTower)
        btnTower.setMultipleClick {
            showType()
        }
        // The store label's selected flag serves as the "store chosen" marker that postKey checks,
        // so it starts cleared and is set only when a store is picked.
        findViewById<TextView>(R.id.tvGroup).isSelected = false
    }
    
    //门店列表
    private fun getStoreList() {
        val js = JsonObject()
        
        
        dialogJsonHttp(true, ApiUrl.StoreList(), js) { b, msg ->
            
            val mEntityListByArray = JsonUtil.getBean(msg, PostKeyTypeBean::class.java)
            val mList = mEntityListByArray?.data
            // The list is shown only when the request succeeded, the body parsed, httpCheck passed
            // and the data list is non-empty; an empty list counts as a failure.
            if (b && mEntityListByArray != null && mEntityListByArray.httpCheck() && mList!=null && mList.isNotEmpty()) {
                if (postKeyAdapter==null) {
                    postKeyAdapter =
                        PostKeySingleSelectAdapter(this@PostKeyUi, mEntityListByArray.data) {
                            findViewById<TextView>(R.id.tvGroup).text = it.companyName
                            mCompanyId = it.companyId
                            findViewById<TextView>(R.id.tvGroup).isSelected = true
                            postKeyDialog!!.dismiss()
                        }
                    // This marks the first store as the adapter's selection, but mCompanyId and
                    // the label change only in the click callback, so the user still has to tap a
                    // store.
                    postKeyAdapter!!.selectData = postKeyAdapter!!.getItem(0)
                }
        
                postKeyDialog!!.setAdapter("门店", postKeyAdapter!!)
                postKeyDialog!!.show()
                isLoad = true
            } else {
                showFailureToast(this@PostKeyUi,msg,mEntityListByArray)
            }
    
        }
    }

    /**
     * Builds the two key-status options on first use, each an entry carrying only companyName, and
     * reuses the adapter on later calls.
     */
    private fun showType() {
        if (postKeyAdapter1 == null) {
            val data = mutableListOf<PostKeyTypeBean.PostKey>()
            val bean1 = PostKeyTypeBean.PostKey()
            bean1.companyName = "收到钥匙"
            val bean2 = PostKeyTypeBean.PostKey()
            bean2.companyName = "未收到钥匙"
            data.add(bean1)
            data.add(bean2)
            postKeyAdapter1 = PostKeySingleSelectAdapter(this, data) {
                findViewById<TextView>(R.id.tvTower).text = it.companyName
                // The branch matches on the display text: the first option shows the store row,
                // the key-number row and both dividers, while the other option hides all four.
                when (it.companyName) {
                    "收到钥匙" -> {
                        findViewById<LinearLayout>(R.id.btnGroup).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.btnkeyNum).visibility = View.VISIBLE
                        findViewById<View>(R.id.view1).visibility = View.VISIBLE
                        findViewById<View>(R.id.view2).visibility = View.VISIBLE
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.btnGroup).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.btnkeyNum).visibility = View.GONE
                        findViewById<View>(R.id.view1).visibility = View.GONE
                        findViewById<View>(R.id.view2).visibility = View.GONE
                    }
                }
                postKeyDialog1!!.dismiss()
            }
            postKeyAdapter1!!.selectData = postKeyAdapter1!!.getItem(0)
        }

        postKeyDialog1!!.setAdapter("钥匙情况", postKeyAdapter1!!)
        postKeyDialog1!!.show()
    }

    private fun postKey() {
      // Each check applies only while its row is visible, so with the rows hidden the form submits
      // without a store or key number.
      if (findViewById<LinearLayout>(R.id.btnGroup).visibility==View.VISIBLE &&
          !findViewById<TextView>(R.id.tvGroup).isSelected
      ) {
        showToast(this,"请选择小组")
        return
      }
        if (findViewById<LinearLayout>(R.id.btnkeyNum).visibility==View.VISIBLE &&
            findViewById<EditText>(R.id.etkeyNum).text.isEmpty()
        ) {
            showToast(this,"请输入钥匙编号")
            return
        }

        val js = JsonObject()
        js.addProperty("id", houseId)
        // Row visibility becomes the flag: a visible key-number row sends isKey "1" plus keyNo,
        // for example "1" with "A12", while a hidden row sends "0" and no keyNo.
        js.addProperty("isKey", if (findViewById<LinearLayout>(R.id.btnkeyNum).visibility==View.VISIBLE) "1" else "0")
        if (findViewById<LinearLayout>(R.id.btnkeyNum).visibility==View.VISIBLE) {
            js.addProperty("keyNo", findViewById<EditText>(R.id.etkeyNum).text.toString())
        }
        // companyId is included only when the store row is shown, which matches the earlier check
        // that a store was picked.
        if (findViewById<LinearLayout>(R.id.btnGroup).visibility==View.VISIBLE) {
            js.addProperty("companyId", mCompanyId)
        }
        js.addProperty("remark", findViewById<EditText>(R.id.etContent).text.toString())
        
        dialogJsonHttp(true, ApiUrl.AddHouseKey(), js) { b, msg ->
    
            val mEntity = JsonUtil.getBean(msg, BaseBean::class.java)
            // On success the screen shows the server's message, or the default text if there is
            // none, and closes; otherwise it stays open with the failure toast so the user can
            // resubmit.
            if (b && mEntity != null && mEntity.httpCheck()) {
                showToast(this@PostKeyUi, mEntity.getMessage("提交成功"))
                this@PostKeyUi.finish()
            } else {
                showFailureToast(this@PostKeyUi,msg,mEntity)
            }
    
        }
    }
}
