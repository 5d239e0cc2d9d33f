/*
 * Serves as the base for API clients and builds one OkHttpClient and one Retrofit, using the base
 * URL and the timeouts in seconds that a subclass supplies. Retrofit gets a custom Gson converter
 * and an RxJava2 call adapter. A subclass must call initApiService, optionally after
 * initClient(OkHttpClient?), before it reads retrofit or okHttpClient, because their getters throw
 * on null. The client has to exist before initRetrofit runs, since Retrofit is handed
 * okHttpClientInstance!!. The logging interceptor prints each request, its body, the response and
 * the elapsed time.
 */
package com.melvovel.webservice.api

import android.util.Log
import com.melvovel.webservice.gson.CustomizeGsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

abstract class BaseApiService {
    private var okHttpClientInstance: OkHttpClient? = null

    private var retrofitInstance: Retrofit? = null

    /**
     * Reading the body with string() consumes it, so the interceptor returns a copy of the
     * response that carries a fresh body built from the text it read.
     */
    protected val loggingInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()

        val t1 = System.currentTimeMillis()

        val response = chain.proceed(chain.request())

        // The span from t1 to t2 covers only chain.proceed, so the body reading done afterwards is
        // not part of the logged duration.
        val t2 = System.currentTimeMillis()

        val mediaType = response.body()?.contentType()

        val content =  response.body()?.string()

        var params = ""

        try {
            //重新构建一个请求
            val buildInterceptorInterceptorRequest: Request = request.newBuilder()
                    .build()
            //将该请求体放入缓冲区

            val buffer = Buffer()
            if (buildInterceptorInterceptorRequest.body() != null) {
                buildInterceptorInterceptorRequest.body()!!.writeTo(buffer)
                params = buffer.readUtf8()
            } else {
                params = "无法识别"
            }
        } catch (e: IOException) {
            params = "无法识别"
        }
        // A request with an empty body, such as a POST that sends nothing, reads as an empty
        // string and gets its own placeholder text.
        if(params.length == 0){
            params = "没有请求参数"
        }
        Log.e(TAG, " ")
        Log.e(TAG, "----------Request Start----------------")
        Log.e(TAG, "| " + request.toString() + request.headers().toString())
        Log.e(TAG, "| Params:"+params)
        Log.e(TAG, "| Response:" + content)
        Log.e(TAG, "| Duration:" + (t2 - t1) + "毫秒")
        Log.e(TAG, "----------Request End------------------")

        val builder = response.newBuilder()

        builder.body(ResponseBody.create(mediaType, content!!)).build()
    }

    protected val retrofit: Retrofit
        get() = this.retrofitInstance!!

    protected val okHttpClient: OkHttpClient
        get() = this.okHttpClientInstance!!

    abstract val baseUrl: String

    abstract val connectTimeout: Long

    abstract val readTimeout: Long

    companion object {
        private const val TAG = "ApiService"
    }

    /**
     * 初始化服务对象
     */
    protected fun initApiService(isNeedInitClient: Boolean) {
        if (isNeedInitClient) {
            initClient()
        }
        // Retrofit is built only once, so a client set later is not picked up by an existing
        // Retrofit. When isNeedInitClient is false, the client must already have been set through
        // initClient(OkHttpClient?).
        initRetrofit()
    }

    private fun initClient() {
        if (okHttpClientInstance == null) {
            okHttpClientInstance = OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build()
        }
    }

    /**
     * Unlike the private overload, this always replaces the current client, either with the given
     * one or, when it is null, with a newly built default client.
     */
    protected fun initClient(okHttpClient: OkHttpClient?) {
        if (okHttpClient == null)
            okHttpClientInstance = OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build()
        else
            okHttpClientInstance = okHttpClient
    }

    private fun initRetrofit() {
        if (retrofitInstance == null) {
            retrofitInstance = Retrofit.Builder().baseUrl(baseUrl)
                    //可以接收自定义的GSON
                    .addConverterFactory(CustomizeGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClientInstance!!)
                    .build()
        }
    }
}
