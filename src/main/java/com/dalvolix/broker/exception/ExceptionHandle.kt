/*
 * Maps a thrown error to a user-facing message and an ErrorStatus code, both kept in shared
 * companion fields. handleException returns the message, and the code is read afterwards from
 * errorCode, so both fields hold the result of the latest call.
 */
package com.dalvolix.broker.exception

import android.util.MalformedJsonException

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

/**
 * 通用异常处理
 */
class ExceptionHandle {

    companion object {
        var errorCode = ErrorStatus.UNKNOWN_ERROR
        var errorMsg = "请求失败，请稍后重试"

        fun handleException(e: Throwable): String {
            // Network failures (timeout, refused connection, unresolved host) give NETWORK_ERROR.
            // HTTP status errors and JSON or text parse failures both give SERVER_ERROR with the
            // same text, and anything else gives UNKNOWN_ERROR.
            when (e) {
                is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                    errorMsg = "网络异常,请检查网络是否正常连接"
                    errorCode = ErrorStatus.NETWORK_ERROR
                }
                is HttpException -> {
                    errorMsg = "服务器繁忙，请稍后再试"
                    errorCode = ErrorStatus.SERVER_ERROR
                }
                is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> {
                    errorMsg = "服务器繁忙，请稍后再试"
                    errorCode = ErrorStatus.SERVER_ERROR
                }
                else -> {
                    errorMsg = "未知错误，可能抛锚了吧~"
                    errorCode = ErrorStatus.UNKNOWN_ERROR
                }
            }
            return errorMsg
        }
    }
}
