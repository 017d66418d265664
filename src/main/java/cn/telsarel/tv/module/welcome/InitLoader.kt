/*
 * Fetches the startup configuration, stores it in WelcomeConfig, passes the player settings to
 * KrPlayer and then reports completion once through OnInitListener. loadInit sends the request and
 * InitCallback handles cached data, network data or a failure. Each success path stores the bean,
 * and whichever path comes first also runs finishInit, which refreshes the saved welcome picture
 * before notifying the listener. A failure while SSL is enabled sends the request again with SSL
 * off.
 */
package cn.telsarel.tv.module.welcome

import android.graphics.Bitmap
import android.text.TextUtils
import cn.telsarel.image.BitmapCallback
import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.krplayer.util.AdManager
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.InitRequest
import cn.telsarel.tv.rx.CacheObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.InitBean
import cn.telsarel.tv.tools.WelcomeImageUtils

object InitLoader {

    fun loadInit(listener: OnInitListener) {
        val request = InitRequest()
                .setCibnadVersion(AdManager.getVersion().toString() + "")
        ApiRequests.fetchInit(request).subscribe(InitCallback(listener))
    }

    private fun finishInit(listener: OnInitListener) {
        loadWelcomePic()
        onInitDone()
        listener.onInitFinished()
    }

    private fun loadWelcomePic() {
        val url = WelcomeConfig.instance.picWelcome
        // With no configured picture the saved welcome image is deleted; otherwise the picture is
        // downloaded and LogoCacheCallback saves it under welcomeImageFileName.
        if (TextUtils.isEmpty(url)) {
            WelcomeImageUtils.deleteWelcomeImage()
            return
        }
        WelcomeImageUtils.loadImageInto(LogoCacheCallback(), url)
    }

    private fun storeInitBean(initBean: InitBean?) {
        if (initBean == null) {
            return
        }
        WelcomeConfig.instance.setInitBean(initBean)
        // Player settings are read through WelcomeConfig rather than from the bean, so a bean
        // without video config gives mediaCodec 1 and format 1.
        KrPlayer.configurePlayback(
                WelcomeConfig.instance.resolution,
                WelcomeConfig.instance.mediaCodec,
                WelcomeConfig.instance.format
        )
        val cibnAppid = WelcomeConfig.instance.cibnAppid
        if (!TextUtils.isEmpty(cibnAppid)) {
            KrPlayer.applyConfig(cibnAppid!!)
        }
    }

    private fun onInitDone() {}

    interface OnInitListener {
        fun onInitFinished()
    }

    class InitCallback(private val listener: OnInitListener) : CacheObserver<InitBean>() {
        /**
         * Whichever of onCached, onNetData or onFailure runs first notifies the listener; later
         * calls only store data.
         */
        private var initDone = false

        override fun onCached(initBean: InitBean) {
            storeInitBean(initBean)
            if (!initDone) {
                initDone = true
                finishInit(listener)
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            // Request again with SSL turned off
            if (WelcomeConfig.instance.isSslEnabled && e.code != 6007) {
                WelcomeConfig.instance.setSsl(false)
                // Once the listener has been notified, the retry gets a no-op listener so it is
                // not called twice. After setSsl(false), isSslEnabled reads false, so a second
                // failure finishes instead of retrying, unless a newly stored bean turns SSL back
                // on.
                loadInit(if (initDone) object : OnInitListener { override fun onInitFinished() {} } else listener)
                return
            }
            if (!initDone) {
                initDone = true
                finishInit(listener)
            }
        }

        override fun onNetData(initBean: InitBean) {
            storeInitBean(initBean)
            if (!initDone) {
                initDone = true
                finishInit(listener)
            }
        }
    }

    class LogoCacheCallback : BitmapCallback {
        override fun onBitmapLoaded(bitmap: Bitmap) {
            WelcomeImageUtils.saveWelcomeImage(bitmap, WelcomeImageUtils.welcomeImageFileName)
        }

        override fun onError(errorMessage: String) {
        }
    }
}
