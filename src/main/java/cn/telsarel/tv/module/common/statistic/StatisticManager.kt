/*
 * Routes playback, error and analytics reports to outside services through one shared instance.
 * The player-facing methods each forward one call to PlayerClient's singleton. If that call
 * throws, they wrap a localized hint and a per-call error code in a CommonException, pass it to
 * logCustomError, and print the original throwable's stack trace. The three log methods write a
 * Logcat error line carrying the player aid and the client IP from WelcomeConfig. They then hand
 * the throwable to reportException, which posts it to Bugly and Umeng. The remaining methods pass
 * profile, page and event data straight to MobclickAgent.
 */
package cn.telsarel.tv.module.common.statistic

import android.content.Context
import android.util.Log
import cn.braletor.terminalsdk.player.PlayerClient
import cn.telsarel.krplayer.KrPlayer
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.player.PlayException
import cn.telsarel.tv.module.welcome.WelcomeConfig
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

/**
 * The constructor is private, so the companion's instance is the only object, and instance,
 * getInstance() and manager all return it.
 */
class StatisticManager private constructor() {
    @Suppress("EmptyFunctionBlock")
    fun initialize() {
    }

    @Suppress("EmptyFunctionBlock")
    fun initWithContext(context: Context?) {
    }

    @Suppress("EmptyFunctionBlock")
    fun release(context: Context?) {
    }

    /**
     * The log line shows the function name, code, aid, client IP and message. A null throwable is
     * still logged but is not reported, because reportException returns early for it.
     */
    fun logInterfaceError(
            throwable: Throwable?,
            code: String?,
            message: String?,
            function: String
    ) {
        val aid = KrPlayer.getAid()
        val clientIp = WelcomeConfig.instance.clientIp
        Log.e(
                TAG,
                "接口异常:function--->$function;code--->$code;aid--->$aid;clientIp--->$clientIp;message--->$message"
        )
        reportException(throwable, code.toString(), message)
    }

    /**
     * Logs the exception's own string form plus aid and client IP, then reports it with its play
     * error code and message.
     */
    fun logPlayError(playException: PlayException) {
        val aid = KrPlayer.getAid()
        val clientIp = WelcomeConfig.instance.clientIp
        Log.e(TAG, "$playException;aid--->$aid;clientIp--->$clientIp")
        reportException(playException, playException.playErrorCode, playException.playErrorMessage)
    }

    /**
     * Every player wrapper below sends its failures through here, each with its own error code
     * from CommonException.ErrorCode.
     */
    fun logCustomError(upgradeException: CommonException) {
        val aid = KrPlayer.getAid()
        val clientIp = WelcomeConfig.instance.clientIp
        Log.e(
                TAG, "自定义异常:errorCode-->${upgradeException.code};errorMessage--->${upgradeException.message};aid--->$aid;clientIp--->$clientIp"
        )
        reportException(upgradeException, upgradeException.code, upgradeException.message)
    }

    /**
     * Returns before reporting when throwable is null, leaving only the Logcat line. Bugly
     * receives it as a caught exception, and Umeng receives it with the application context from
     * ConfigFacade.
     */
    private fun reportException(throwable: Throwable?, code: String?, message: String?) {
        if (throwable == null) {
            return
        }
        // 上报bugly
        CrashReport.postCatchedException(throwable)
        // 上报友盟
        MobclickAgent.reportError(ConfigFacade.applicationContext, throwable)
    }

    /**
     * Passes url and start position to the SDK. The catch swallows every Throwable, so callers
     * never see a failure. What gets reported is a new Throwable carrying the hint text, while the
     * original is only printed.
     */
    fun setDataSource(playId: String?, url: String?, position: Long) {
        try {
            PlayerClient.getInstance().setPlayDataSource(url, position)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_create_hint)
                            ), CommonException.ErrorCode.dataSourceError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Forwards the tick value to the SDK; a failure is reported with the timeTickError code.
     */
    fun setTimeTick2(tick: Int) {
        try {
            PlayerClient.getInstance().setTimeTick(tick)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_time_tick)
                            ), CommonException.ErrorCode.timeTickError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * The SDK's seekTo receives target first and position second, the reverse of this method's
     * parameter order.
     */
    fun seekTo2(playId: String?, position: Int, target: Int) {
        try {
            PlayerClient.getInstance().seekTo(target, position)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_seek_hint)
                            ), CommonException.ErrorCode.seekError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Pauses the SDK player; a failure is reported with the pauseError code.
     */
    fun pausePlayback(playId: String?, position: Int) {
        try {
            PlayerClient.getInstance().pause()
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_pause_hint)
                            ), CommonException.ErrorCode.pauseError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Passes the completion code to the SDK; a failure is reported with the completionError code.
     */
    fun notifyCompletion(playId: String?, code: Int) {
        try {
            PlayerClient.getInstance().setOnCompletion(code)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_completion_hint)
                            ), CommonException.ErrorCode.completionError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Sends a fixed code string and "id->" joined with playId. Kotlin string concatenation turns a
     * null playId into "id->null".
     */
    fun logPlayerError(playId: String?, url: String?, type: Int, index: Int) {
        try {
            PlayerClient.getInstance()
                    .setErrorLogCatch((-99052).toString(), "id->" + playId, 0)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext
                                            .getString(R.string.play_log_error_hint)
                            ), CommonException.ErrorCode.errorLogError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Sends code through the same setOnCompletion call as notifyCompletion. A failure here is
     * reported with stopError instead of completionError.
     */
    fun stopPlayback(playId: String?, code: Int) {
        try {
            PlayerClient.getInstance().setOnCompletion(code)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_stop_hint)
                            ), CommonException.ErrorCode.stopError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Starts the SDK player; a failure is reported with the startError code.
     */
    fun startPlayback(playId: String?, url: String?, type: Int, index: Int) {
        try {
            PlayerClient.getInstance().start()
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_start_hint)
                            ), CommonException.ErrorCode.startError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Passes info code 701 to the SDK; a failure is reported with bufferingStartError.
     */
    fun notifyBufferingStart() {
        try {
            PlayerClient.getInstance().setOnInfo(701)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_caton_start_hint)
                            ), CommonException.ErrorCode.bufferingStartError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Passes info code 702 to the SDK; a failure is reported with bufferingEndError.
     */
    fun notifyBufferingEnd() {
        try {
            PlayerClient.getInstance().setOnInfo(702)
        } catch (t: Throwable) {
            logCustomError(
                    CommonException(
                            Throwable(
                                    ConfigFacade.applicationContext.getString(R.string.play_log_caton_end_hint)
                            ), CommonException.ErrorCode.bufferingEndError()
                    )
            )
            t.printStackTrace()
        }
    }

    /**
     * Unlike the player wrappers, the analytics methods from here on have no try/catch, so
     * anything MobclickAgent throws reaches the caller.
     */
    fun profileSignIn(userId: String?) {
        MobclickAgent.onProfileSignIn(userId)
    }

    fun profileSignOff() {
        MobclickAgent.onProfileSignOff()
    }

    fun pageStart(pageName: String?) {
        MobclickAgent.onPageStart(pageName)
    }

    fun pageEnd(pageName: String?) {
        MobclickAgent.onPageEnd(pageName)
    }

    /**
     * Events are recorded against the application context from ConfigFacade, not a caller's
     * context.
     */
    fun trackEvent(eventId: String?) {
        MobclickAgent.onEvent(ConfigFacade.applicationContext, eventId)
    }

    fun trackEventWithParams(eventId: String?, params: Map<String, String>?) {
        MobclickAgent.onEvent(ConfigFacade.applicationContext, eventId, params)
    }

    companion object {
        private const val TAG = "StatisticManager"
        private const val TIMEOUT = 30000

        @get:JvmName("sharedInstance")
        val instance = StatisticManager()

        @JvmStatic
        fun getInstance(): StatisticManager = instance

        /**
         * A third accessor for the same object, used by StatisticLifecycle.
         */
        val manager: StatisticManager
            get() {
                return instance
            }
    }
}
