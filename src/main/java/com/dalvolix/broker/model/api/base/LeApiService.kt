/*
 * Builds the HTTP client used by the API services, with 20-second connect and read timeouts and an
 * interceptor that points each request at one of several hosts before the shared logging
 * interceptor runs. A request tagged with a baseUrl header of main, oa or decoration has only its
 * host swapped. The default base URL here is the decoration one.
 */
package com.dalvolix.broker.model.api.base

import com.melvovel.webservice.api.BaseApiService
import com.orhanobut.logger.Logger
import com.dalvolix.broker.estate.http.ApiUrl

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class LeApiService : BaseApiService() {

    override val baseUrl: String
        get() = ApiUrl.BASE_URL_DECORATION

    final override val readTimeout: Long
        get() = 20

    final override val connectTimeout: Long
        get() = 20

    init {
        // Interceptors run in the order they are added, so the logger sees the rewritten URL with
        // the baseUrl header already removed.
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .addInterceptor(BaseUrlInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
        initClient(client)
        initApiService(false)
    }

    private class BaseUrlInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val oldHttpUrl = originalRequest.url()
            val builder = originalRequest.newBuilder()
            // 获取头信息的配置
            val headerValues = originalRequest.headers("baseUrl")
            // The marker header is removed so the server never receives it. Requests without it
            // pass through unchanged.
            if (headerValues != null && headerValues.size > 0) {
                // 删除原有配置中的值,就是namesAndValues集合里的值
                builder.removeHeader("baseUrl")
                // 匹配获得新的BaseUrl，未匹配时保留原地址
                var headerValue: HttpUrl? = oldHttpUrl
                // Only the first value counts, and an unknown value keeps the old host. Only
                // host() is replaced, so the scheme, port and path stay the same. For example, a
                // main-tagged /api/Common/GetProfile keeps its path on the BASE_URL host.
                when (headerValues[0]) {
                    "main" -> headerValue = HttpUrl.parse(ApiUrl.BASE_URL)
                    "oa" -> headerValue = HttpUrl.parse(ApiUrl.BASE_URL_OA)
                    "decoration" -> headerValue = HttpUrl.parse(ApiUrl.BASE_URL_DECORATION)
                }
                val newBuilder = oldHttpUrl.newBuilder()
                val newHttpUrl = newBuilder.host(headerValue!!.host()).build()

                Logger.e("请求链接：" + newHttpUrl.url())

                // 用新的HttpUrl重建请求
                return chain.proceed(builder.url(newHttpUrl).build())
            } else {

                Logger.e("请求链接：" + originalRequest.url())

                return chain.proceed(originalRequest)
            }
        }
    }
}
