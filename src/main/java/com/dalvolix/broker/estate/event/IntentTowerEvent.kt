package com.dalvolix.broker.estate.event

import com.dalvolix.broker.estate.bean.TowerBean

/**
 * 意向楼盘的选择
 */
class IntentTowerEvent(var intentTower:List<TowerBean.Tower>?){
}
