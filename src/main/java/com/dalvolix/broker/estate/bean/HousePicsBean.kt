package com.dalvolix.broker.estate.bean

import java.io.Serializable

// 房源照片
class HousePicsBean(var title: String, var gallery: List<String>) : Serializable
