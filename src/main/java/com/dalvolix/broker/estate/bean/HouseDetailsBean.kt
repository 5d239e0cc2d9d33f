package com.dalvolix.broker.estate.bean

import com.dalvolix.broker.estate.extends_.toList
import java.io.Serializable

class HouseDetailsBean : BaseBean() {
    var data: HouseDetails? = null

    /**
     * Implements Serializable, so every field type it holds, including Building and Share, must be
     * serializable too.
     */
    class HouseDetails : Serializable {
        var id: String? = null//房源id,
        var logo: String? = null//标题图片,
        var roomPicture: String? = null//户型图,
        var structPicture: String? = null//结构图,
        var otherPicture: String? = null//其他图,
        var title: String? = null//标题,
        var tags: String? = null//标签,
        /**
         * Backing store for tagsList. It is filled on the first read and never cleared here.
         */
        private var tagsListCache: List<String>? = null
        //判断是 本人 协作人 无关人
        var isCore: Boolean = false
        //是否原因为空  为空是本人 不为空是协作人
        var isReason: Boolean = false
        var status: String? = null//房源状态,
        var statusText: String? = null//房源状态,
        var building: Building? = null//楼盘,
        var buildingId: String? = null//楼盘id,
        var buildingYear: String? = null//建造年份,
        var remark: String? = null//备注
        /**
         * 租售类型 1出售 2出租
         */
        var saleType: String? = null
        var totalPrice: String? = null//总售价,
        var unitPrice: String? = null//每平米售价,
        var depositPrice: String? = null//押金,
        var rentPrice: String? = null//租金,
        var rentPriceTypeText: String? = null//价格单位
        var buildingType: String? = null//建筑类型
        var buildingTypeText: String? = null//建筑类型
        var floorNum: String? = null//产权楼层,
        var curFloorNum: String? = null//当前楼层
        var curFloorCount: String? = null//总楼层,
        var buildingLevel: String? = null//建筑等级,
        var buildingLevelText: String? = null//建筑等级,
        var decorate: String? = null//装修情况,
        var decorateText: String? = null//装修情况,
        var isRelease: String? = null//是否发布
        var houseArea: String? = null//面积
        var houseCertNo: String? = null//产权证号
        var validCertNo: String? = null//证件号码
        var houseOwnerShip: String? = null//产权性质
        var houseOwnerShipText: String? = null//产权性质
        var houseTimeOutDate: String? = null//到期时间
        var faceTo: String? = null//朝向
        var faceToText: String? = null//朝向
        var oneFloorLiftCount: String? = null//每层梯户
        var oneFloorRoomCount: String? = null//每层户数
        var buildingNum: String? = null//栋座
        var unitNum: String? = null//单元
        var roomNum: String? = null//室号
        var addressNo: String? = null//门牌号
        var useType: String? = null//房屋用途
        var useTypeText: String? = null//房屋用途
        var addressInfo: String? = null//物业地址
        var vr: String? = null//全景图
        var video: String? = null//视频
        var lowerPrice: String? = null//底价
        var describe: String? = null//描述
        var ownerName: String? = null//产权人姓名
        var ownerSex: String? = null//产权人性别
        var ownerTelType: String? = null//手机类型
        var ownerTel: String? = null//产权人手机号码
        var ownerBakTelType: String? = null//手机类型
        var ownerBakTel: String? = null//产权人备用手机号码
        var commonOwnerName: String? = null//共有人姓名
        var commonOwnerSex: String? = null//共有人性别,
        var commonOwnerTel: String? = null//共有人手机号码
        var commonOwnerTelType: String? = null//手机类型
        var desc: String? = null//房源描述
        var keyNo: String? = null
        var agentUser: BrokerBean? = null//创建人,
        var followUser: BrokerBean? = null//维护人,
        var pubTime: String? = null//发布时间
        var share: Share? = null
        var followTime: String? = null
        var isCollect: Int = 0//是否收藏
        var roomCount: String? = null//房,
        var hallCount: String? = null//厅,
        var toiletCount: String? = null//卫,
        var isCanEdit: Boolean = false//编辑是否可用
        /**
         * Parsed once from tags and then reused, so setting tags after the first read does not
         * change this list. Null tags yields an empty list, which is cached as well.
         */
        val tagsList: List<String>
            get() {
                val currentList = tagsListCache
                if (currentList != null) {
                    return currentList
                }
                return (tags?.toList() ?: arrayListOf()).also { tagsListCache = it }
            }

        /**
         * saleType "1" (sale) always gives 万元, whatever rentPriceTypeText holds. Otherwise
         * rentPriceTypeText is read as a code: saleType "2" with "2" gives 元/年, and a null or
         * unknown code falls back to 元.
         */
        val unitText: String
            get() = if (saleType == "1") "万元"
            else when (rentPriceTypeText) {
                "1" -> "元/月"
                "2" -> "元/年"
                "3" -> "平米*月"
                else -> "元"
            }
    }

    /**
     * Serializable because HouseDetails holds it as a field.
     */
    class Building : Serializable {
        var id: String? = null//小区id,楼盘id,
        var name: String? = null//小区名,
        var cityName: String? = null//城市名,
        var areaName: String? = null//区域名,
        var centerAreaName: String? = null//商圈名称,
        var lng: Double? = null//经度
        var lat: Double? = null//纬度
    }

    /**
     * Serializable because HouseDetails holds it as a field.
     */
    class Share : Serializable {
        var title: String? = null//分享标题,
        var desc: String? = null//描述,
        var icon: String? = null//图标
        var url: String? = null//链接
    }
}
