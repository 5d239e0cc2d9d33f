package com.dalvolix.broker.estate.bean

class HouseCoreInfoBean :BaseBean(){
    var data:CoreInfo?=null

    /**
     * Every field, including floor and price, is a nullable String, so callers parse numbers
     * themselves and must handle null.
     */
    class CoreInfo{
        var ownerName:String?=null//产权人姓名,
        var ownerTel:String?=null//产权人手机号码,
        var commonOwnerName:String?=null//共有人姓名,
        var addressInfo:String?=null//物业地址,
        var addressNo:String?=null//门牌号,
        var buildingNum:String?=null//栋数,
        var unitNum:String?=null//单元,
        var floorNum:String?=null//楼层,
        var roomNum:String?=null//房号,
        var lowerPrice:String?=null//底价,
    }
}
