/*
 * Finds which of three navigation apps are installed and hands a destination to one of them
 * through a URI intent. getMapApks returns the MapApk titles of the installed ones. Each start
 * method parses a "longitude,latitude" string into a LatLng, builds its app's URI, logs it with
 * LogUtil.info and starts an activity, showing a toast when the launch throws. The Gaode and
 * Tencent methods first pass the point through the Baidu SDK CoordinateConverter from BD09LL,
 * while the Baidu method sends it unconverted.
 */
package com.dalvolix.broker.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.dalvolix.broker.estate.extends_.getLogTag

object MapFactory {
    /**
     * The titles are the display names that getMapApks returns.
     */
    enum class MapApk private constructor(val title: String) {
        BaiDu("百度地图"),
        GaoDe("高德地图"),
        Tencent("腾讯地图");
    }

    /**
     * Returns an empty list, not null, when none of the three packages is installed or the package
     * list is null.
     */
    fun getMapApks(context: Context): List<String> {
        var list: MutableList<String> = arrayListOf()
        val pm = context.packageManager
        val packages = pm.getInstalledPackages(0)
        if (packages != null)
            for (pinfo in packages) {
                val packageName = pinfo.packageName ?: continue
                when (packageName) {
                    "com.tencent.map" -> list.add(MapApk.Tencent.title)//腾讯地图
                    "com.baidu.BaiduMap" -> list.add(MapApk.BaiDu.title)//百度地图
                    "com.autonavi.minimap" -> list.add(MapApk.GaoDe.title)//高德
                }
            }
        return list
    }


    /**
     * 跳转百度地图
     * @param latlng 绘制到地图上的（地图坐标系）
     */
    fun startBaiDuGps(context: Context, name:String?, latlng:String?) {
        val indexOf = latlng?.indexOf(",") ?: -1
        val ll: LatLng? = if (latlng == null || indexOf == -1) null else LatLng(latlng.substring(indexOf+1).toDouble() , latlng.substring(0, indexOf).toDouble())

        val intent = Intent()
        val s = StringBuilder("baidumap://map/navi?")
        s.append("coord_type=bd09ll")
        s.append("&")
        s.append("type=DEFAULT")
        s.append("&")
        s.append("query=").append(name)
        s.append("&")
        // The point goes in unconverted as latitude,longitude because coord_type declares bd09ll.
        // With no point, the value is left empty.
        s.append("location=").append(if (ll != null) "" + ll.latitude + "," + ll.longitude else "")
        s.append("&")
        s.append("src=").append(context.packageName)
        intent.data = Uri.parse(s.toString())
        LogUtil.info(getLogTag(),"跳转到百度导航:" + s.toString())
        // startActivity throws when no installed app handles the URI, and that case is shown as a
        // toast asking the user to install the app.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.showToast("请安装百度地图APP")
        }
    }


    /**
     * 跳转高德地图
     * @param latlng 绘制到地图上的（地图坐标系）
     */
    fun startGaoDeGps(context: Context, name:String?, latlng:String?) {
        val indexOf = latlng?.indexOf(",") ?: -1
        val ll: LatLng? = if (latlng == null || indexOf == -1) null else LatLng(latlng.substring(indexOf+1).toDouble() , latlng.substring(0, indexOf).toDouble())

        // Stays null when no point was parsed, which leaves lat and lon empty in the URI.
        var convertLatLng: LatLng? = null
        if (ll != null) {
            val converter = CoordinateConverter()
            converter.from(CoordinateConverter.CoordType.BD09LL)
            converter.coord(ll)
            convertLatLng = converter.convert()// 坐标转换
        }

        val intent = Intent()
        val s = StringBuilder("androidamap://navi?")
        s.append("poiname=").append(name)// 终点名称
        s.append("&")
        s.append("lat=").append(if (convertLatLng != null) convertLatLng.latitude else "")// 终点纬度
        s.append("&")
        s.append("lon=").append(if (convertLatLng != null) convertLatLng.longitude else "")// 终点经度
        s.append("&")
        s.append("dev=").append(0)
        s.append("&")
        s.append("style=").append(2)// 当前固定
        s.append("&")
        s.append("sourceApplication=").append(context.packageName)// APP的包名
        intent.data = Uri.parse(s.toString())
        LogUtil.info(getLogTag() ,"跳转到高德导航:" + s.toString())
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.showToast("请安装高德地图APP")
        }
    }


    /**
     * 跳转腾讯地图
     * @param latlng 绘制到地图上的（地图坐标系）
     */
    fun startTencentGps(context: Context, name:String?, latlng:String?) {
        val indexOf = latlng?.indexOf(",") ?: -1
        // Same comma parse as startBaiDuGps.
        val ll: LatLng? = if (latlng == null || indexOf == -1) null else LatLng(latlng.substring(indexOf+1).toDouble() , latlng.substring(0, indexOf).toDouble())
        var convertLatLng: LatLng? = null
        if (ll != null) {
            val converter = CoordinateConverter()
            converter.from(CoordinateConverter.CoordType.BD09LL)
            converter.coord(ll)
            convertLatLng = converter.convert()// 坐标转换
        }

        val intent = Intent()
        val s = StringBuilder("qqmap://map/routeplan?")
        s.append("type=").append("drive")// 驾车路线规划
        s.append("&")
        s.append("fromcoord=").append("CurrentLocation")// 我的位置
        s.append("&")
        s.append("to=").append(name ?: "")
        s.append("&")
        // The converted point goes in as latitude,longitude, or empty when none was parsed. The
        // route starts from the device's current location.
        s.append("tocoord=").append(if (convertLatLng != null) "" + convertLatLng.latitude + "," + convertLatLng.longitude else "")
        s.append("&")
        intent.data = Uri.parse(s.toString())
        LogUtil.info(getLogTag() ,"跳转到腾讯导航:" + s.toString())

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.showToast("请安装腾讯地图APP")
        }
    }
}
