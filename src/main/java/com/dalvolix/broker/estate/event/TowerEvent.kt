/*
 * Carries an integer tag code, an optional tower, optional stage, building, unit, floor and room
 * strings, and an index defaulting to zero.
 */
package com.dalvolix.broker.estate.event

import com.dalvolix.broker.estate.bean.TowerBean

import java.io.Serializable

class TowerEvent(val tagCode:Int,var tower: TowerBean.Tower? = null,
                 var buildingStage:String?  = null,var buildingNum:String?  = null,var unitNum:String? = null,var floorNum:String? = null,var roomNum:String? = null,
                 var index:Int = 0) : Serializable{

}
