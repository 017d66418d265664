/*
 * Holds one process-wide set of cast settings: the device name starts from the configuration
 * store, volume and quality start at zero and can change, and the other options are fixed values.
 */
package cn.telsarel.tv.module.common.hpplay

import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.config.ConfigKeys

class CastSettings private constructor() {

    var tpName = ConfigFacade.instance.get(ConfigKeys.TP_NAME) as String?
    var volume = 0
    var quality = 0

    val castType = 0
    val lastUrl = ""
    val autoReconnect = false
    val retryCount = 0
    val playMode = 1

    companion object {

        private val instance = CastSettings()

        fun getInstance(): CastSettings {
            return instance
        }
    }
}
