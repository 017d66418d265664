/*
 * Sends debug and warning output to Logger, filtered by one level fixed when the object is first
 * used: with ConfigFacade.isShowLog set, both pass, otherwise both are dropped.
 */
package cn.telsarel.tv.tools

import android.util.Log
import cn.telsarel.tv.module.common.config.ConfigFacade
import com.orhanobut.logger.Logger

object AppLog {
    private val logLevel: Int = if (ConfigFacade.isShowLog) 1 else Log.ERROR

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        if (logLevel <= Log.DEBUG) {
            Logger.t(tag).d(message)
        }
    }

    @JvmStatic
    fun logWarn(tag: String?) {
        if (tag == null) {
            return
        }
        if (logLevel <= Log.WARN) {
            Logger.w(tag)
        }
    }
}
