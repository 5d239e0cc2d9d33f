package com.melvovel.webservice.entity;

/**
 * The reply envelope: {"code": "200", "msg": "...", "data": {...}}. "200" is success; any other
 * code reaches the caller as an ErrBundle (see CustomizeGsonConverterFactory).
 */
public class ObjEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
