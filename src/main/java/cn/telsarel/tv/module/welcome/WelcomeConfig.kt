/*
 * Holds the latest InitBean as a process-wide singleton and exposes its parts with fallbacks, so
 * callers get null, 1, true or false before any bean has been stored. InitLoader writes to it, and
 * the splash screen and player setup read from it.
 */
package cn.telsarel.tv.module.welcome

import cn.telsarel.tv.bean.InitBean

class WelcomeConfig {
    private var initBean: InitBean = InitBean()

    fun setInitBean(value: InitBean?) {
        // A null bean is ignored and the previous one is kept.
        if (value != null) {
            initBean = value
        }
    }

    val clientIp: String?
        get() = if (initBean.netConfig != null) {
            initBean.netConfig!!.clientIp
        } else null

    // SSL counts as enabled unless a net config says otherwise
    val isSslEnabled: Boolean
        get() {
            if (initBean.netConfig != null) {
                val ssl = initBean.netConfig!!.isSsl
                // Only isSsl equal to 1 counts; null or 0 from a present net config means SSL is
                // disabled.
                return ssl != null && ssl == 1
            }
            return true
        }

    fun setSsl(isHttps: Boolean) {
        var netConfigBean: InitBean.NetConfigBean? = initBean.netConfig
        if (netConfigBean == null) {
            // Because a missing net config is created here, setSsl(false) makes isSslEnabled false
            // even for the default empty bean.
            netConfigBean = InitBean.NetConfigBean()
        }
        netConfigBean.isSsl = if (isHttps) 1 else 0
        initBean.netConfig = netConfigBean
    }

    val resolution: String?
        get() = if (initBean.videoConfig != null) {
            initBean.videoConfig!!.resolution
        } else null

    val cibnAppid: String?
        get() = if (initBean.adConfig != null) {
            initBean.adConfig!!.cibnAppid
        } else null

    val adSpaceIds: String?
        get() = if (initBean.adConfig != null) {
            initBean.adConfig!!.adSpaceIds
        } else null

    val picWelcome: String?
        get() = if (initBean.assetsConfig != null) {
            initBean.assetsConfig!!.picWelcome
        } else null

    val mediaCodec: Int
        get() = if (initBean.videoConfig != null) {
            initBean.videoConfig!!.mediaCodec
        } else 1

    val format: Int
        get() = if (initBean.videoConfig != null) {
            initBean.videoConfig!!.format
        } else 1

    val topBarList: List<InitBean.TopBarBean>?
        get() = initBean.topBarList

    val isFollowSwitchOn: Boolean
        get() {
            val businessSwitch = initBean.businessSwitch
            // A missing switch block means the switch is off.
            return businessSwitch != null && businessSwitch.followSwitch
        }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls share one instance.
         */
        private val instanceLazy = lazy { WelcomeConfig() }

        @JvmStatic
        val instance: WelcomeConfig
            get() = instanceLazy.value
    }
}
