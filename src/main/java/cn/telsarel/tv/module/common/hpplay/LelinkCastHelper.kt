/*
 * Keeps one lazily created cast helper that drives a LelinkCaster with values from the shared
 * CastSettings. Callers use reconnect or startCast. startCast checks the server info, then either
 * renames a running server or configures a stopped one from the settings and registers the
 * listener, and finally records the name in the settings. The listener reports server,
 * authentication and cast events to the statistics manager and can restart casting on stop. The
 * volume and quality setters update the settings and the caster together.
 */
package cn.telsarel.tv.module.common.hpplay

import android.text.TextUtils
import android.util.ArrayMap
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.config.ConfigKeys
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.tools.AppLog
import com.hpplay.sdk.sink.api.CastInfo
import com.hpplay.sdk.sink.api.ClientInfo
import com.hpplay.sdk.sink.api.IServerListener
import com.hpplay.sdk.sink.api.ServerInfo

class LelinkCastHelper private constructor() {

    companion object {
        /**
         * Created on the first getInstance call, so the configuration store is read and the caster
         * is built only then.
         */
        private val lazyInstance: Lazy<LelinkCastHelper> = kotlin.lazy { LelinkCastHelper() }

        private val STATE_IDLE = 1
        private val STATE_CASTING = 2

        fun getInstance(): LelinkCastHelper {
            return resolveInstance()
        }

        private fun resolveInstance(): LelinkCastHelper {
            return lazyInstance.value
        }
    }

    private var appId = ConfigFacade.instance.get(ConfigKeys.LB_APP_ID) as String?
    private var appSecret = ConfigFacade.instance.get(ConfigKeys.LB_APP_SECRET) as String?

    private val castInfo = ArrayMap<String, String>()
    private val TAG = "LeLinkHelper"

    /**
     * Always assigned in init from the CastSettings singleton, so the !! uses below do not throw.
     */
    private val settings: CastSettings?

    init {
        settings = CastSettings.getInstance()
    }

    private var state: Int = STATE_IDLE

    private val serverListener = object : IServerListener {

        override fun onStart(mid: Int, info: ServerInfo) {
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkServerStart())
            // The name reported by the server replaces the one startCast saved.
            settings!!.tpName = info.deviceName
        }

        override fun onStop(mid: Int) {
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkServerStop())
            if (state == STATE_CASTING) {
                state = STATE_IDLE
                // This runs only when the state is marked as casting, and the state is set back to
                // idle before startCast runs.
                startCast(settings!!.tpName)
            }
        }

        override fun onError(mid: Int, what: Int, extra: Int) {
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkServerError())
        }

        override fun onAuthConnect(mid: Int, authCode: String, uid: Int) {

        }

        override fun onAuthSDK(mid: Int, status: Int) {
            AppLog.logDebug(TAG, "onAuthSDK status: $status$mid")
            when (status) {
                1 -> StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkAuthStatus1())
                2 -> StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkAuthStatus2())
                3 -> StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkAuthStatus3())
                else -> {
                }
            }
        }

        override fun onCast(mid: Int, info: CastInfo) {
            try {
                // The map is reused across events, so it is cleared first and each event starts
                // with only its infoType.
                castInfo.clear()
                castInfo["infoType"] = info.infoType.toString()
                StatisticManager.getInstance().trackEventWithParams(StatisticEvents.PlayStatisticIds.lelinkCastInfo(), castInfo)

                if (info.stopInfo != null) {
                    castInfo["stopDetail"] = info.stopInfo.stopDetail.toString()
                    castInfo["stopReason"] = info.stopInfo.stopReason.toString()
                    StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.lelinkCastStop())
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }

        override fun onConnect(mid: Int, info: ClientInfo) {

        }

        override fun onDisconnect(mid: Int, info: ClientInfo) {

        }
    }

    private val caster: LelinkCaster = LelinkCaster(ConfigFacade.instance.getApplicationContext(), appId, appSecret)

    fun reconnect() {
        // Does nothing until a non-empty name has been saved.
        if (settings != null && !TextUtils.isEmpty(settings.tpName)) {
            startCast(settings.tpName)
        }
    }

    fun startCast(tpName: String?) {
        state = STATE_IDLE
        val info = caster.getServerInfo()
        // Missing info counts as status 0, which is the not-running case.
        val prevStatus = if (info == null) 0 else info.serviceStatus

        if (info != null && prevStatus != 0) {
            // If the server is running and the name matches the saved one, return early and leave
            // the settings unchanged.
            if (tpName == settings!!.tpName) {
                return
            }

            caster.performStringAction(tpName)
        } else {
            // If the server is not running, apply the name, the settings-derived options, the
            // listener, volume and quality, and then perform the final disconnect action.
            caster.setDeviceName(tpName)

            if (settings!!.castType == 1) {
                // lastUrl is passed only when castType is 1; otherwise an empty string is passed.
                caster.setNamedOption(settings.castType, settings.lastUrl)
            } else {
                caster.setNamedOption(settings.castType, "")
            }

            caster.setBooleanOption(settings.autoReconnect)
            caster.setIntOption(settings.retryCount)
            caster.setServerFlag(settings.playMode)
            caster.setServerListener(serverListener)
            setOption(65559)
            setVolume(settings.volume)
            setQuality(settings.quality)

            caster.disconnect()
        }

        // Example: with saved name A and a running server, startCast(B) sends B through
        // performStringAction and saves B, while startCast(A) would have returned above.
        settings.tpName = tpName
    }

    fun getServerInfo(): ServerInfo? {
        return caster.getServerInfo()
    }

    fun setVolume(volume: Int) {
        settings!!.volume = volume
        caster.setVolume(volume)
    }

    fun setQuality(quality: Int) {
        settings!!.quality = quality
        caster.setMuted(quality)
    }

    /**
     * Returns the caster's result; the caster logs -1 as an invalid call.
     */
    fun setOption(option: Int, vararg objs: Any?): Int {
        return caster.setOption2(option, *objs)
    }

}
