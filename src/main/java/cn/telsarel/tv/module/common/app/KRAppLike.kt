/*
 * Starts the app's libraries and SDKs inside a Tinker application-like object that receives the
 * loader application's lifecycle calls. onBaseContextAttached installs multidex and Tinker
 * hot-patch support before onCreate runs. onCreate calls componentInit, which sets up
 * configuration, image loading, logging, analytics, crash reporting, caching and screen casting on
 * the main thread. It then hands statistics, player and terminal SDK setup to an IO thread. Most
 * steps read the context, log flag or keys from ConfigFacade, so ConfigFacade must be initialised
 * before them.
 */
package cn.telsarel.tv.module.common.app

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.multidex.MultiDex
import cn.braletor.terminalsdk.TerminalsSdk
import cn.braletor.terminalsdk.ams.AmsAuthLisitener
import cn.braletor.terminalsdk.ams.AmsClient
import cn.braletor.sdk.advert.config.ApiUrls
import cn.telsarel.exo.ExoPlayerDecoder
import cn.telsarel.extension.config.SdkConfig
import cn.telsarel.extension.sdk.crypto.CipherHelper
import cn.telsarel.ijk.IjkPlayerDecoder
import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.net.cache.CacheManager
import cn.telsarel.playerbase.entity.DecoderPlan
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.config.ConfigKeys
import cn.telsarel.tv.module.common.config.FrescoConfig
import cn.telsarel.tv.network.config.ApiHost
import cn.telsarel.tv.module.common.hpplay.LelinkCastHelper
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.AppLog
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.HomeWatcherTool
import cn.telsarel.tv.tools.PrefsUtils
import cn.telsarel.tvrecyclerview.util.LogUtils
import cn.telsarel.util.AppUtils
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.tinker.entry.DefaultApplicationLike
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.File

class KRAppLike(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
                applicationStartElapsedTime: Long, applicationStartMillisTime: Long,
                tinkerResultIntent: Intent) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        /**
         * Design width in pixels that ScreenAdapter scales layouts against.
         */
        const val DESIGN_WIDTH = 1920f
    }

    override fun onCreate() {
        super.onCreate()
        componentInit()
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // MultiDex must be installed before Tinker and any class from a secondary dex is loaded.
        MultiDex.install(base)
        Beta.installTinker(this)
    }


    override fun onTerminate() {
        super.onTerminate()
        // Releases the ScreenAdapter singleton set up in componentInit.
        ScreenAdapter.getInstance().release()
    }


    private fun componentInit() {
        ScreenAdapter.getInstance().init(DESIGN_WIDTH, application)
        // ConfigFacade must come before every later step, since they read its applicationContext,
        // isShowLog or keys.
        ConfigFacade.instance.init(application)
        conversionUser()
        initFresco()
        initLog()
        initUM()
        initBugLy()
        initHomeWatcher()
        initDataCache()
        initLeLink()
        // This block runs concurrently with the rest of startup, so KrPlayer and the terminal and
        // AMS SDKs are not guaranteed ready when onCreate returns. Inside it the steps run in
        // order, and initPlayer reads the user only after conversionUser has already migrated it
        // on the main thread.
        ThreadHelper.instance.runOnIoThread(Runnable {
            StatisticManager.instance.initialize()
            initPlayer(application)
            initCIBN()
            initAMSAuth()
        })
    }

    private fun initLeLink() {
        val instance = LelinkCastHelper.getInstance()
        // Reconnect is skipped only when server info exists with a nonzero serviceStatus. A null
        // info or a status of 0 falls through to reconnect.
        instance.getServerInfo()?.let {
            if (it.serviceStatus != 0) {
                AppLog.logWarn("投屏服务已经启动")
                return
            }
        }
        AppLog.logWarn("开始启动投屏服务")
        instance.reconnect()
    }

    private fun conversionUser() {
        // A missing or empty "sp_user" means nothing to migrate.
        var userStr = PrefsUtils.getString(ConfigFacade.instance.applicationContext, "sp_user", null)
        if (userStr === null || userStr.isEmpty()) {
            return
        }
        // The plain value is encrypted into "sp_user_des" and the old key is cleared. Later
        // launches therefore find "sp_user" empty and return early, so the migration happens at
        // most once per stored value.
        userStr = CipherHelper.encrypt(userStr!!)
        PrefsUtils.putString2(ConfigFacade.instance.applicationContext, "sp_user_des", userStr)
        PrefsUtils.putString2(ConfigFacade.instance.applicationContext, "sp_user", null)
    }

    private fun initDataCache() {
        // Responses are cached under cacheDir/responses, and the app version code is passed along
        // with the directory.
        CacheManager.getInstance().init(File(application.cacheDir.path + File.separator + "responses"), AppUtils.getVersionCode(application))
    }

    private fun initLog() {
        // LogUtils debug output stays off whatever isShowLog says.
        LogUtils.isDebug = false
        UMConfigure.setLogEnabled(ConfigFacade.instance.isShowLog)
        if (ConfigFacade.instance.isShowLog) {
            try {
                // Failures in the terminal SDK log switch are caught so they cannot abort startup.
                TerminalsSdk.getInstance().openCibnLog()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Logger output is gated per call by LogAdapter.isLoggable.
        Logger.addLogAdapter(LogAdapter())
    }


    private fun initFresco() {
        // 图片缓存
        try {
            val configBuilder = FrescoConfig.createImagePipelineConfig(ConfigFacade.instance.applicationContext)
            Fresco.initialize(ConfigFacade.instance.applicationContext, configBuilder)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun initPlayer(application: Application) {
        val sdkOption = SdkConfig.Builder(application, ConfigFacade.instance.get(ConfigKeys.WB_APP_KEY) as String)
                .setShowLog(ConfigFacade.instance.isShowLog).build()
        // Player SDK and ad SDK servers follow the app's base-URL setting (the stub server here).
        sdkOption.baseUrl = ApiHost.baseUrl.trimEnd('/')
        // The trailing slash is trimmed so the ad path joins cleanly; for example "api/" becomes
        // "api" and the ad base "api/ad".
        ApiUrls.setBaseUrl(sdkOption.baseUrl + "/ad")
        val playerOption = DecoderPlan(2, ExoPlayerDecoder::class.java.name, "ExoPlayer")
        val secondaryPlayerOption = DecoderPlan(1, IjkPlayerDecoder::class.java.name, "IjkPlayer")
        // The Exo plan has id 2 and the Ijk plan id 1; the second argument here is also 2.
        KrPlayer.init(sdkOption, 2, playerOption, secondaryPlayerOption)
        // The uid comes from UserManager, read after conversionUser has already run on the main
        // thread.
        KrPlayer.setUid(UserManager.getInstance().getUser().userId)
    }

    private fun initBugLy() {
        // Automatic upgrade checks are turned off; the single explicit checkUpgrade call after
        // Bugly.init replaces them.
        Beta.autoCheckUpgrade = false
        Beta.canShowApkInfo = true
        Beta.enableHotfix = true
        // The channel has to be set before Bugly.init so the first report carries it.
        Bugly.setAppChannel(ConfigFacade.instance.applicationContext, DeviceInfo.channel)
        Bugly.init(ConfigFacade.instance.applicationContext, ConfigFacade.instance.get(ConfigKeys.BUGLY_KEY) as String, ConfigFacade.instance.isShowLog)
        Beta.checkUpgrade(false, true)
    }

    private fun initAMSAuth() {
        try {
            AmsClient.getInstance().initAmsAuth(ConfigFacade.instance.applicationContext, AuthListener())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun initCIBN() {
        try {
            TerminalsSdk.getInstance().init(ConfigFacade.instance.applicationContext, DeviceInfo.channel)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun initHomeWatcher() {
        // This literal matches ChannelConfig.getForceExitChannel(); the home watcher is registered
        // only for that channel.
        if (TextUtils.equals("coocqq", DeviceInfo.channel)) {
            HomeWatcherTool.register(ConfigFacade.instance.applicationContext)
        }
    }

    private fun initUM() {
        UMConfigure.init(ConfigFacade.instance.applicationContext, ConfigFacade.instance.get(ConfigKeys.UMENG_APP_KEY) as String, DeviceInfo.channel, 2, null)
        // 30 * 1000 gives 30,000 ms, the session continuation interval passed to MobclickAgent.
        MobclickAgent.setSessionContinueMillis((30 * 1000).toLong())
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }


    private fun initKRCrash() {

    }


    /**
     * isLoggable reads isShowLog on every call rather than once at setup, so a change to the flag
     * takes effect immediately.
     */
    private class LogAdapter : AndroidLogAdapter() {
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return ConfigFacade.instance.isShowLog
        }
    }

    private class AuthListener : AmsAuthLisitener {
        override fun onSuccess(c: Int, message: String) {

        }

        override fun onError(error: String) {

        }

    }

}
