/*
 * Shows a read-only list of one client's base details as label and value rows. onCreate reads the
 * client id from the intent, attaches the nested adapter and sends a single request. On success,
 * bindData turns the response into ten KeyValue rows and hands them to the adapter. On failure, a
 * toast shows the failure message.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.ClientsBaseBean
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_clients_base_info.*

class ClientsBaseInfoUI : ActionBarUI() {
    private var clientId:String?=null
    private lateinit var adapter: ClientsBaseInfoAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_clients_base_info)
        showBack(true, 0)
        showTitle(true,"基础信息")
        // The id extra may be absent, in which case a null id goes into the request body.
        clientId=intent.getStringExtra(AppConfig.Id)

        rv.layoutManager= LinearLayoutManager(this)
        adapter= ClientsBaseInfoAdapter(this)
        rv.adapter=adapter
        loadData()
    }

    private fun loadData(){
        val params=JsonObject()
        params.addProperty("id",clientId)
        // The response is used only when the call succeeded, the body parses, httpCheck passes and
        // data is present. Any other case ends in a toast, and the list stays empty.
        var call= {success:Boolean, result:String->
            var bean= JsonUtil.getBean(result,ClientsBaseBean::class.java)
            if (success&&bean!=null&&bean.httpCheck()&&bean.data!=null){
                bindData(bean)
            }else{
                showToast(this.getFailureMsg(result,bean))
            }
        }
        // Runs once each time the screen is created, with the dialog flag set.
        dialogJsonHttp(true, ApiUrl.PreparationDetails(),params,call)
    }

    private fun bindData(bean: ClientsBaseBean) {
        // Row order here is display order. A null field shows as an empty value.
        var list= mutableListOf(
            KeyValue("所属项目",bean.data?.houseTitle.orEmpty()),
            KeyValue("区域",bean.data?.area.orEmpty()),
            KeyValue("报备时间",bean.data?.creationTime.orEmpty()),
            KeyValue("审核时间",bean.data?.auditedTime.orEmpty()),
            KeyValue("带看时间",bean.data?.takeLookTime.orEmpty()),
            KeyValue("成交时间",bean.data?.subscriptionTime.orEmpty()),
            KeyValue("结佣时间",bean.data?.maidTime.orEmpty()),
            KeyValue("经纪人",bean.data?.userName.orEmpty()),
            KeyValue("手机号",bean.data?.userMobile.orEmpty()),
            KeyValue("所属门店",bean.data?.storeName.orEmpty())
        )

        adapter.resetNotify(list)
    }

     // Declared without inner, so it holds no reference to the enclosing screen. Each row binds
     // the key and value text of one KeyValue.
     class ClientsBaseInfoAdapter(mContext: Context): BaseRecyclerAdapter<KeyValue>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            var view=LayoutInflater.from(mContext).inflate(R.layout.item_clients_base_info,parent,false)
            return RecyclerHolder(view)
        }
        override fun onBindViewHolder(holder: RecyclerHolder, bean: KeyValue) {
            // Both text views are looked up again on every bind rather than kept in the holder.
            holder.itemView.findViewById<TextView>(R.id.tvKey).text=bean.key
            holder.itemView.findViewById<TextView>(R.id.tvValue).text=bean.value
        }
    }
}
