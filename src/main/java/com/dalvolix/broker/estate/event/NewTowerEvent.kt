/*
 * Pairs an integer tag code with an optional tower that defaults to null.
 */
package com.dalvolix.broker.estate.event

import com.dalvolix.broker.estate.bean.NewTowerBean

import java.io.Serializable

class NewTowerEvent(val tagCode: Int, var tower: NewTowerBean.NewTower? = null) : Serializable {

}
