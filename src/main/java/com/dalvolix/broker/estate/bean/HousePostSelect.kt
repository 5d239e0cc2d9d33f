package com.dalvolix.broker.estate.bean

// 默认选中
class HousePostSelect(
    var picture: String,
    var isSelect : Boolean = true
)
