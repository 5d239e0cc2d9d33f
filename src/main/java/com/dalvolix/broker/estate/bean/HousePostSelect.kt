package com.dalvolix.broker.estate.bean

import java.io.Serializable

// 默认选中
class HousePostSelect(
    var picture: String,
    var isSelect : Boolean = true
) : Serializable
