/*
 * Sends HTTP requests through OkHttp and delivers each outcome to an HttpCallBack on the main
 * thread. The two request builders create a fresh client with the given timeouts and build a
 * Request: GET when parameters are null, otherwise a multipart form or JSON POST. They record the
 * call in httpCalls, optionally hand it to a LoadingDialog, and enqueue it. The shared callback
 * from getCallBack posts results to the main-looper handler, dismisses the dialog and drops the
 * call from httpCalls. cancelHttpForTag finds live calls by request tag and cancels them, and
 * cancellation failures are kept from the caller's callback.
 */
package com.dalvolix.broker.estate.http

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.google.gson.JsonObject
import com.dalvolix.broker.estate.dialog.LoadingDialog
import com.dalvolix.broker.estate.extends_.getLogTag
import com.dalvolix.broker.utils.LogUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object HttpManager {

    val logTag = "ApiService"
    /**
     * Calls in flight, keyed by call.hashCode(); an entry is added when a call is enqueued and
     * removed only inside the main-thread block posted by the callback.
     */
    private val httpCalls = SparseArray<Call>()
    /**
     * Main-looper handler so callbacks and dialog dismissals run on the UI thread rather than on
     * OkHttp's worker threads.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Compares each stored call's request tag with tag using equals; nothing is removed from
     * httpCalls here, because the entry leaves when the cancelled call's failure callback runs.
     */
    fun cancelHttpForTag(tag: Any) {
        val temp = mutableListOf<Int>()
        for (i in 0 until httpCalls.size()) {
            if (httpCalls.valueAt(i).request().tag() == tag) {
                temp.add(i)
            }
        }
        // Matching indexes are gathered first and then cancelled; a call that is already cancelled
        // is only logged.
        for (index in temp) {
            val call = httpCalls.valueAt(index)
            LogUtil.info(logTag, "cancelHttpForTag@${call.hashCode()} -- isCancel:${call.isCanceled}--  url: ${call.request().url()}")
            if (call.isCanceled.not()) {
                call.cancel()
            }
        }
    }

    /**
     *
     * 发起http请求
     *
     * @param tag net tag，用于cancel
     * @param url url
     * @param params 请求参数
     * @param callback 回调监听
     *
     */
    fun httpRequest(
            tag: Any,
            url: String,
            params: Map<String, Any>?,
            callback: HttpCallBack): Call {
        // Delegates with no dialog and the default 10-second timeouts.
        return httpDialogRequest(null, tag, url, params, callback)
    }

    fun httpRequest(
            tag: Any,
            url: String,
            params: Map<String, Any>?,
            callback: ((Boolean, String) -> Unit)): Call {
        // Wraps the lambda in an HttpCallBack so both overloads share one path.
        return httpDialogRequest(null, tag, url, params, object : HttpCallBack {
            override fun result(success: Boolean, result: String) {
                callback.invoke(success, result)
            }
        })
    }

    fun httpDialogRequest(
            loading: LoadingDialog?,
            tag: Any,
            url: String,
            params: Map<String, Any>?,
            callback: HttpCallBack,
            requestTime: Long = 10): Call {
        // requestTime is applied in seconds, so the default 10 gives each timeout 10 s. A
        // new client is built per call.
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(requestTime, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(requestTime, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(requestTime, TimeUnit.SECONDS)//设置连接超时时间
                .build()
        // getRequest chooses GET or multipart POST depending on whether params is null.
        val call = okHttpClient.newCall(getRequest(tag, url, params))
        loading?.let {
            // The dialog is given the call before it is enqueued.
            loading.call = call
        }
        // Registered before enqueue so cancelHttpForTag can find the call while it runs.
        httpCalls.put(call.hashCode(), call)
        call.enqueue(getCallBack(tag, loading, callback))
        LogUtil.i(logTag, "----------------------------------发送请求----------------------------------")
        LogUtil.i(logTag, "tag: ${tag.getLogTag()}")
        LogUtil.i(logTag, "postHttp@${call.hashCode()} url: ${call.request().url()}")
        // This label mirrors getRequest's choice: null params mean GET.
        LogUtil.i(logTag, "请求方式：${if (params == null) "get" else "post"}")
        LogUtil.i(logTag, "请求头：${call.request().headers()}")
        LogUtil.info(logTag, "请求Body：${call.request().body()}\n")

        return call
    }

    /**
     * Same flow as httpDialogRequest, but the body is the JsonObject sent as JSON text instead of
     * form parts.
     */
    fun httpDialogJsonRequest(
            loading: LoadingDialog?,
            tag: Any,
            url: String,
            jsonParams: JsonObject?,
            callback: HttpCallBack,
            requestTime: Long = 10
    ): Call {
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(requestTime, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(requestTime, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(requestTime, TimeUnit.SECONDS)//设置连接超时时间
                .build()
        val call = okHttpClient.newCall(getJsonRequest(tag, url, jsonParams))
        loading?.let {
            loading.call = call
        }
        httpCalls.put(call.hashCode(), call)
        call.enqueue(getCallBack(tag, loading, callback))
        LogUtil.info(logTag, "----------------------------------发送请求----------------------------------" +
                "\ntag: ${tag.getLogTag()}" +
                "\nrequest@${call.hashCode()}" +
                " url: ${call.request().url()}" +
                "\n请求方式：${if (jsonParams == null) "get" else "post"}" +
                "\n请求头：${call.request().headers()}" +
                "\n请求Body：${call.request().body()}\n" +
                "$jsonParams")
        return call
    }

    /**
     *
     * 获取请求
     *
     */
    private fun getRequest(tag: Any, url: String, params: Map<String, Any>?): Request {
        // Builds a readable listing of the parameters, used only for logging.
        var logString = ""
        val request = Request.Builder().url(url)
        //设置参数
        params?.let {
            val builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
            for ((key, value) in it) {
                logString += "param:$key = "
                if (value is File) {
                    val file = value
                    builder.addFormDataPart(key, file.name,
                            RequestBody.create(MediaType.parse("image/*"), file))
                    logString += "file(${file.absolutePath}):type(image/*)\n"
                } else if (value is Array<*>) {
                    for (item in value) {
                        if (item is File) {
                            val file = item
                            builder.addFormDataPart(key, file.name,
                                    RequestBody.create(MediaType.parse("image/*"), file))
                            logString += "file(${file.absolutePath}):type(image/*)\n"
                        }
                    }
                } else {
                    builder.addFormDataPart(key, value.toString())
                    logString += "$value\n"
                }
            }
            request.post(builder.build())
        } ?: request.get()
        // This tag is what cancelHttpForTag later compares against.
        request.tag(tag)
        val result = request.build()
        LogUtil.info(tag.getLogTag(), "请求：${result}")
        LogUtil.info(tag.getLogTag(), logString)
        return result
    }

    private fun getJsonRequest(tag: Any, url: String, params: JsonObject?): Request {
        var logString = ""
        val request = Request.Builder().url(url)
        //设置参数
        params?.let {
            // Logged only; the body below is the whole object serialized by toString.
            for ((key, value) in it.entrySet()) {
                logString += "param:$key = $value \n"
            }
            val result: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    it.toString())
            request.post(result)
        } ?: request.get()
        request.tag(tag)
        val result = request.build()
        LogUtil.info(tag.getLogTag(), "请求：${result}")
        LogUtil.info(tag.getLogTag(), logString)
        return result
    }

    /**
     * Both overrides hand their work to the main thread, where the caller's callback runs first,
     * then the dialog is dismissed and the call leaves httpCalls.
     */
    private fun getCallBack(
            tag: Any,
            loading: LoadingDialog?,
            callback: HttpCallBack): Callback {
        return object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.info(logTag, "-------------------------------请求结果------------------------------" +
                        "\nremoveHttp@${call.hashCode()}: url:${call.request().url()}" +
                        "\ntag: ${tag.getLogTag()}\n请求失败: $e")
                handler.post {
                    // Failures whose text contains "Socket closed" or "Canceled", as a cancelled
                    // call produces, are not reported to the caller. The dialog is still dismissed
                    // and the entry still removed.
                    if (!e.toString().contains("Socket closed") && !e.toString().contains("Canceled")) {
                        callback.result(false, e.toString())
                    }
                    // Dismissed on any failure, unlike onResponse, which also requires
                    // needCloseEnable.
                    if (loading != null && loading.isShowing) {
                        loading.dismiss()
                    }
                    httpCalls.remove(call.hashCode())
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A body read error is routed to onFailure, so it is reported and cleaned up like
                // a network error.
                val result = try {
                    response.body()!!.string()
                } catch (e: IOException) {
                    onFailure(call, e)
                    return
                }
                LogUtil.info(logTag, "-------------------------------请求结果------------------------------" +
                        "\nremoveHttp@${call.hashCode()}: url:${call.request().url()}" +
                        "\ntag: ${tag.getLogTag()}\n响应body:\n$result")
                handler.post {
                    // success is true for any received response, including non-2xx status codes,
                    // since the status is never checked.
                    callback.result(true, result)
                    // needCloseEnable lets a dialog stay up after a successful response.
                    if (loading != null && loading.needCloseEnable && loading.isShowing) {
                        loading.dismiss()
                    }
                    httpCalls.remove(call.hashCode())
                }
            }
        }
    }
}
