package com.dalvolix.broker.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalvolix.broker.estate.extends_.getLogTag

object JsonUtil {

    /**
     * <p/>获取一般JavaBean
     * @param json         json参数
     * @param t            待转换的JavaBean
     * @return the Serializable t
     */
    fun <T> getBean(json: String, t: Class<T>): T?{
        // Any parse failure is logged and swallowed, so null stands both for unparseable input and
        // for JSON that parses to null.
        try {
            val obj = Gson().fromJson(json, t)
            return obj
        } catch (e: Exception) {
            LogUtil.i(getLogTag() , "数据解析失败:" + e.toString())
            e.printStackTrace()
            return null
        }
    }

    /**
     * <p/>获取JavaBean列表
     * @param jsonArray         json参数
     * @param typeToken         TypeToken<List<T>>()
     * @return the Serializable list
     */
    fun <T> getList(jsonArray: String, typeToken: TypeToken<List<T>>): List<T>? {
        // Failures are only printed, not sent through LogUtil, and give null. The token must name
        // a concrete element type, e.g. object : TypeToken<List<Foo>>() {}.
        try {
            val gson = Gson()
            var list = gson.fromJson<List<T>>(jsonArray, typeToken.getType())
            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * <p/>序列化为json
     * @param obj         待序列化的对象
     * @return 序列化后的json
     */
    fun toJson(obj: Any): String {
        val json = Gson().toJson(obj)
        return json
    }

    /*获取Goods分类Map */
    fun <T> getGoodsMap(json: String, t: Class<T>): Map<String, T>? {
        // There is no try/catch here, so malformed JSON throws to the caller instead of returning
        // null.
        val obj = Gson().fromJson<Map<String, T>>(json, TypeToken.getParameterized(Map::class.java, String::class.java, t).type)
        return obj
    }
}
