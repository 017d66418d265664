/*
 * Downloads one file over HTTP or HTTPS into a given File and reports through a ResultListener.
 * download splits the URL into a base URL and a file name and builds a Retrofit client that
 * carries a DownloadProgressInterceptor. It then chains the request through DownloadMapper, which
 * streams the body to disk, and SchedulerTransformer into DownloadObserver. One object-wide
 * cancelled flag is cleared at each download start and set by cancel. The flag stops the copy loop
 * and suppresses the listener's terminal callbacks, so overlapping downloads share it.
 */
package cn.telsarel.tv.module.common.update

import android.text.TextUtils
import cn.telsarel.net.ResultListener
import cn.telsarel.net.api.DownloadService
import cn.telsarel.net.api.SchedulerTransformer
import cn.telsarel.net.interceptor.DownloadProgressInterceptor
import cn.telsarel.net.client.CertifiedRetrofitClient
import cn.telsarel.net.client.RetrofitClient
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.ResponseBody

object ApkDownloader {

    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    /**
     * Deletes any existing file, then copies 1024 bytes at a time until end of stream or
     * cancellation, closing both streams after the loop.
     */
    private fun writeStream(stream: InputStream, file: File) {
        if (file.exists()) {
            file.delete()
        }
        val fos = FileOutputStream(file)
        val bytes = ByteArray(1024)
        var len: Int
        while (true) {
            // Checked before every read, so cancel takes effect within one chunk; bytes already
            // written stay in the file.
            if (cancelled) break
            len = stream.read(bytes)
            if (len == -1) {
                break
            }
            fos.write(bytes, 0, len)
        }
        stream.close()
        fos.close()
    }

    /**
     * Returns the interceptor list given at construction; the HTTP variant below differs only in
     * its base client class.
     */
    private class HttpsApiConnector(private val interceptorList: List<Interceptor>, baseUrl: String, url: String)
        : CertifiedRetrofitClient(url) {
        override fun getInterceptors(): List<Interceptor> {
            return interceptorList
        }
    }

    private class HttpApiConnector(private val interceptorList: List<Interceptor>, baseUrl: String, url: String)
        : RetrofitClient(url) {
        override fun getInterceptors(): List<Interceptor> {
            return interceptorList
        }
    }

    fun download(fileUrl: String, apkFile: File, downloadListener: ResultListener) {
        if (TextUtils.isEmpty(fileUrl)) return
        val index = fileUrl.indexOf('/')
        if (index == -1) return

        cancelled = false
        val baseUrl = fileUrl.substring(0, fileUrl.lastIndexOf('/') + 1)
        val apkName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)

        val interceptorList = ArrayList<Interceptor>()
        interceptorList.add(DownloadProgressInterceptor(downloadListener))
        val apiConnector = if (fileUrl.contains("https://")) {
            HttpsApiConnector(interceptorList, baseUrl, baseUrl).retrofit.create(DownloadService::class.java)
        } else {
            HttpApiConnector(interceptorList, baseUrl, baseUrl).retrofit.create(DownloadService::class.java)
        }

        // onStart runs synchronously on the caller's thread, before the request is subscribed.
        downloadListener.onStart()
        apiConnector.download(apkName)
                .flatMap(DownloadMapper(apkFile))
                .compose(SchedulerTransformer())
                .subscribe(DownloadObserver(downloadListener))
    }

    /**
     * The single emitted value is ignored; only onError and onComplete reach the listener, and
     * after cancel neither does.
     */
    private class DownloadObserver(private val downloadListener: ResultListener) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(o: Any) {

        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            if (!cancelled) {
                downloadListener.onError(e.toString())
            }
        }

        override fun onComplete() {
            if (!cancelled) {
                downloadListener.onFinish()
            }
        }
    }

    /**
     * Any exception thrown while writing inside Observable.create is delivered downstream as
     * onError, and so reaches DownloadObserver.
     */
    private class DownloadMapper(private val apkFile: File)
        : Function<ResponseBody, ObservableSource<*>> {
        @Throws(Exception::class)
        override fun apply(value: ResponseBody): ObservableSource<*> = toStreamObservable(value)

        private fun toStreamObservable(responseBody: ResponseBody): ObservableSource<*> {
            return Observable.create(ObservableOnSubscribe<Any> { emitter ->
                val stream = responseBody.byteStream()
                writeStream(stream, apkFile)
                // A cancelled copy still returns normally, so onComplete fires here and
                // DownloadObserver's cancelled check is what hides it.
                emitter.onNext(0)
                emitter.onComplete()
            })
        }
    }
}
