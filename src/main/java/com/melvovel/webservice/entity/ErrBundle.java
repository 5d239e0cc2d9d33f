package com.melvovel.webservice.entity;

import java.io.IOException;

/**
 * A failed request: the reply's code and msg, or the code and message of a network or parse
 * failure. It is thrown by the converter for a reply whose code is not success.
 */
public class ErrBundle extends IOException {
    public static final String SUCCESS = "200";
    public static final String TOKEN_LOST = "401";

    private final String code;
    private final String msg;

    public ErrBundle(String code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
