package com.dalvolix.broker.estate.event

import com.dalvolix.broker.estate.bean.AreaBean

/**
 * 意向区域
 */
class IntentAreaEvent(var areaIds:String,var intentStoreCircle:List<AreaBean.Area>?){

}
