/*
 * Downloads a URL into a file under a given directory with OkHttp on an RxJava IO thread, and
 * reports progress, failure and success to listeners on the Android main thread. Each URL maps to
 * one DownloadTask in taskMap. Repeated calls for the same URL add listeners to the running task
 * instead of starting another request. A name set through setFileName is used by the next
 * target-path lookup and then cleared. Finishing, failing or disposing a download removes its task
 * through cancelDownload.
 */
package com.dalvolix.broker.download

import com.wnoon.youmi.http.download.DownloadListener
import com.dalvolix.broker.exception.ExceptionHandle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.ConnectException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Function: download management
 */
class DownloadManager {

    /**
     * One-shot name for the next file; getLocalPath resets it to null after each use.
     */
    private var fileName: String? = null

    /**
     * OkHttpClient
     */
    private var mClient = OkHttpClient.Builder().build()

    /**
     * Keyed by the full URL string; cancelDownload removes the entry, so only downloads that have
     * not ended stay here.
     */
    private var taskMap = HashMap<String, DownloadTask>()

    fun setFileName(fileName: String): DownloadManager {
        this.fileName = fileName
        return this
    }


    fun download(
        url: String,
        dirPath: String,
        downloadListener: DownloadListener?
    ): Disposable {
        val task = taskMap[url] ?: DownloadTask()
        taskMap[url] = task
        //register the listener on the task
        downloadListener?.let {
            task.register(it)
        }

        // A repeat call for the same URL returns the existing Disposable without opening another
        // connection; disposing it stops the shared download for every listener.
        if (task.disposable != null) {
            return task.disposable!!
        }

        // Any exception thrown in this body, including the failed-response and zero-length cases,
        // reaches the error Consumer below.
        val disposable = Observable.create<Progress> {
            var count = 0L//总共写入的字节
            var total = 0L//总字节长度
            var `is`: InputStream? = null
            var fos: FileOutputStream? = null
            val request = Request.Builder().url(url).build()
            val response = mClient.newCall(request).execute()
            if (!response.isSuccessful) {//下载失败
                response.close()
                throw ConnectException()
            }
            // A missing body counts as zero length and is rejected like an empty file.
            total = response.body()?.contentLength() ?: 0 //content length of the response
            if (total == 0L) {
                response.close()
                throw Exception("无效的文件")
            }
            // The path is resolved only after a successful response, so a failed request leaves
            // fileName set for a later call.
            val file = File(getLocalPath(dirPath, url))
            try {
                `is` = response.body()?.byteStream()
                // Opened in append mode, but getLocalPath picks a path that did not exist at
                // lookup time.
                fos = FileOutputStream(file, true)
                val data = ByteArray(2048)
                var len: Int
                len = `is`!!.read(data)
                while (len != -1) {
                    //writing data
                    fos.write(data, 0, len)
                    //Write the number of bytes downloading statistics
                    count += len.toLong()
                    // One Progress per read: a 5000-byte body read in full 2048-byte chunks gives
                    // 2048, 4096 and 5000 out of 5000.
                    it.onNext(Progress(count, total))
                    len = `is`.read(data)
                }
                fos.flush()
                // Stored before onComplete so loadSuccess can hand the path to listeners.
                task.localFilePath = file.path
                it.onComplete()
            } finally {
                `is`?.close()
                fos?.close()
            }
        }.doOnDispose {
            // Runs when the subscription is disposed; it tells listeners the task was cancelled
            // and then removes it.
            task.loadFailure("任务取消")
            cancelDownload(url)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                task.progress(it.progress, it.max)
            }, Consumer {
                task.loadFailure(ExceptionHandle.handleException(it))
                cancelDownload(url)
            }, Action {
                // Success is reported before cancelDownload because cancel clears localFilePath
                // and the listener list.
                task.loadSuccess()
                cancelDownload(url)
            })
        task.disposable = disposable
        return disposable
    }

    fun cancelDownload(url: String) {
        taskMap.remove(url)?.let {
            it.cancel()
        }
    }


    /**
     * Adds a counter before the extension until the name is free: with fileName "a.apk" and an
     * existing "d/a.apk", it tries "d/a(1).apk", then "d/a(2).apk".
     */
    private fun getLocalPath(dir: String, url: String): String {

        var f: File
        if (fileName.isNullOrEmpty()) {
            val n = url.lastIndexOf("/")
            val file = url.substring(n)
            fileName = file
            f = File(dir + File.separator + fileName)
            fileName= fileName?.substringBeforeLast(".")
            val extension = f.extension
            var i = 1
            while (f.exists()) {
                f =
                    File(dir + File.separator + fileName + "(" + i + ")." + extension)
                i++
            }
            fileName = null
            return f.path
        } else {
            f = File(dir + File.separator + fileName)
            fileName= fileName?.substringBeforeLast(".")
            val extension = f.extension
            var i = 1
            while (f.exists()) {
                f =
                    File(dir + File.separator + fileName + "(" + i + ")." + extension)
                i++
            }
            fileName = null
            return f.path
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): DownloadManager {
                // Compare-and-set loop: a thread that loses the race retries and returns the
                // winner's instance.
                while (true) {
                    val current = INSTANCE.get()
                    if (current != null) return current
                    val created = DownloadManager()
                    if (INSTANCE.compareAndSet(null, created)) return created
                }
            }
        private val INSTANCE = AtomicReference<DownloadManager>()
    }


    class Progress(val progress:Long,val max:Long)
    class DownloadTask{
        var disposable:Disposable? = null
        var localFilePath:String? = null
        private val listeners = ArrayList<DownloadListener>()
        /**
         * Disposes the stream only when no listeners remain, and clears the stored path and the
         * listeners every time.
         */
        fun cancel(){
            if(listeners.isEmpty()){
                disposable?.dispose()
            }
            localFilePath = null
            listeners.clear()
        }

        fun register(listener:DownloadListener){
            listeners.add(listener)
        }
        fun remove(listener:DownloadListener){
            listeners.remove(listener)
        }
        fun loadFailure(message:String){
            for(listener in listeners){
                listener.onFail(message)

            }
        }

        fun progress(progress:Long,max:Long){
            for(listener in listeners){
                listener.onProgress(progress,max)
            }
        }

        fun loadSuccess(){
            for(listener in listeners){
                // An empty string is passed if no path was recorded.
                listener.onSuccess(localFilePath?:"")
            }
        }
    }
}
