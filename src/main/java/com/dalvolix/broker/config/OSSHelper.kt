package com.dalvolix.broker.config

import android.content.Context
import com.dalvolix.broker.BuildConfig
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Uploads files to the OSS bucket. Each upload answers with the object key, which the app stores
 * and turns into a URL with [getFullPath]. The endpoint (by default BuildConfig.baseImgUrl, which
 * broker.server sets), bucket and access key come from the system properties broker.oss.endpoint,
 * broker.oss.bucket, broker.oss.key and broker.oss.secret.
 * Listeners are called on the main thread.
 */
class OSSHelper @JvmOverloads constructor(context: Context, private val fileType: String = "jpg") {

    interface FileUpLoadListener {
        fun callback(success: Boolean, remoteUrl: String)

        fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {}
    }

    interface UpLoadListener {
        fun progress(successCount: Int, count: Int)

        fun callback(success: Boolean, urlList: List<String>?, message: String)
    }

    /** Signs with the access key pair; without a secret the request goes out unsigned. */
    private val signer = object : OSSCustomSignerCredentialProvider() {
        override fun signContent(content: String): String =
                if (SECRET.isEmpty()) "OSS $KEY:" else OSSUtils.sign(KEY, SECRET, content)
    }
    private val oss = OSSClient(context.applicationContext, ENDPOINT, signer, ClientConfiguration().apply {
        maxErrorRetry = 0
        // For an IP endpoint the SDK sends this as the Host header.
        ipWithHeader = URI(ENDPOINT).authority
    })
    private val handler = Handler(Looper.getMainLooper())
    private var task: OSSAsyncTask<PutObjectResult>? = null
    @Volatile
    private var cancelled = false

    fun upLoadFile(path: String, listener: FileUpLoadListener) = put("file", path, listener)

    fun upLoadFileForMail(path: String, listener: FileUpLoadListener) = put("mail", path, listener)

    fun upload(path: String, callback: (Boolean, String) -> Unit) = put("image", path, object : FileUpLoadListener {
        override fun callback(success: Boolean, remoteUrl: String) = callback(success, remoteUrl)
    })

    /** Uploads the files one after another; the keys come back in the order of paths. */
    fun upLoadList(paths: List<String>, listener: UpLoadListener) {
        cancelled = false
        val keys = mutableListOf<String>()
        fun next() {
            if (keys.size == paths.size) {
                listener.callback(true, keys, "")
                return
            }
            put("image", paths[keys.size], object : FileUpLoadListener {
                override fun callback(success: Boolean, remoteUrl: String) {
                    if (!success) {
                        listener.callback(false, null, remoteUrl)
                        return
                    }
                    keys.add(remoteUrl)
                    listener.progress(keys.size, paths.size)
                    next()
                }
            })
        }
        next()
    }

    fun cancel() {
        cancelled = true
        task?.cancel()
    }

    /** Answers the object key on success, the reason on failure. */
    private fun put(dir: String, path: String, listener: FileUpLoadListener) {
        cancelled = false
        val extension = File(path).extension.ifEmpty { fileType }
        val key = "$dir/${SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())}/${UUID.randomUUID()}.$extension"
        val request = PutObjectRequest(BUCKET, key, path)
        request.setProgressCallback { req, current, total -> handler.post { listener.onProgress(req, current, total) } }
        task = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                handler.post { if (!cancelled) listener.callback(true, key) }
            }

            override fun onFailure(request: PutObjectRequest, client: ClientException?, service: ServiceException?) {
                val reason = service?.rawMessage ?: client?.message ?: "上传失败"
                handler.post { if (!cancelled) listener.callback(false, "上传失败：$reason") }
            }
        })
    }

    companion object {
        private val ENDPOINT: String = System.getProperty("broker.oss.endpoint", BuildConfig.baseImgUrl)
        private val BUCKET: String = System.getProperty("broker.oss.bucket", "broker")
        private val KEY: String = System.getProperty("broker.oss.key", "")
        private val SECRET: String = System.getProperty("broker.oss.secret", "")

        /** The URL of an uploaded object (full URLs pass unchanged), as the image style shows it. */
        @JvmStatic
        fun getFullPath(key: String?): String {
            val origin = getFullPathOrigin(key)
            return if (key.isNullOrEmpty() || key.startsWith("http")) origin else "$origin?x-oss-process=style/sy"
        }

        /** The URL of the uploaded object itself. */
        @JvmStatic
        fun getFullPathOrigin(key: String?): String {
            if (key.isNullOrEmpty() || key.startsWith("http")) return key ?: ""
            val uri = URI(ENDPOINT)
            // The bucket is part of the host on OSS domains; another endpoint serves the keys itself.
            return if (uri.host.orEmpty().endsWith("aliyuncs.com")) "${uri.scheme}://$BUCKET.${uri.authority}/$key"
            else "${ENDPOINT.trimEnd('/')}/$key"
        }
    }
}
