/*
 * Converts between lists and JSON array text using fastjson.
 */
package com.melvovel.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与列表互转
 */
public class JsonTool {

    public static String list2Json(List<?> list) {
        return JSON.toJSONString(list);
    }

    /**
     * JSON 数组文本转为列表，文本不是数组时返回 null
     */
    public static <T> List<T> jsonObj2Array(String json, Class<T> cls) {
        // Every exception from parsing is caught, so malformed text also gives null; callers must
        // check for null.
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
