/*
 * Picks the network config once, when each instance is built. A non-empty region header forces
 * DefaultNetConfig. Otherwise SslNetConfig is used only when the welcome config enables SSL, and
 * DefaultNetConfig is the remaining fallback.
 */
package cn.telsarel.tv.request

import android.text.TextUtils

import cn.telsarel.net.api.RequestExecutor
import cn.telsarel.tv.module.welcome.WelcomeConfig
import cn.telsarel.tv.network.config.DefaultNetConfig
import cn.telsarel.tv.network.config.RegionHeader
import cn.telsarel.tv.network.config.SslNetConfig

class CacheAwareRequest : RequestExecutor(
        if (!TextUtils.isEmpty(RegionHeader.getRegion())) {
            DefaultNetConfig()
        } else if (WelcomeConfig.instance.isSslEnabled) {
            SslNetConfig()
        } else {
            DefaultNetConfig()
        }
)
