/*
 * Wraps one LelinkCast instance built from the context and app credentials, and turns each named
 * setter into a setOption2 or performAction2 call with a fixed numeric code. Both generic calls
 * convert the SDK's return value to an Int and log -1 as an invalid call. getOption reads a value
 * and casts it to the requested class.
 */
package cn.telsarel.tv.module.common.hpplay

import android.content.Context
import android.util.Log
import com.hpplay.sdk.sink.api.IServerListener
import com.hpplay.sdk.sink.api.LelinkCast
import com.hpplay.sdk.sink.api.ServerInfo

/**
 * wrapper for LelinkCast.java
 */
class LelinkCaster(context: Context?, appId: String?, appSecret: String?) {

    private val lelinkCast: LelinkCast? = LelinkCast(context, appId, appSecret)

    companion object {

        private val TAG = "AllCast"
    }

    fun setDeviceName(deviceName: String?) {
        setOption2(65536, deviceName)
    }

    fun performStringAction(action: String?) {
        performAction2(4100, action)
    }

    fun disconnect() {
        performAction2(4098)
    }

    fun setBooleanOption(openAutoReconnect: Boolean) {
        setOption2(65540, openAutoReconnect)
    }

    fun setIntOption(mRetryCount: Int) {
        setOption2(65539, mRetryCount)
    }

    fun setServerFlag(playMode: Int) {
        setOption2(65559, playMode)
    }

    fun setNamedOption(castType: Int, mLastUrl: String?) {
        setOption2(65544, castType, mLastUrl)
    }

    fun setVolume(volume: Int) {
        setOption2(65584, volume)
    }

    fun setMuted(quality: Int) {
        setOption2(65585, quality)
    }

    fun setServerListener(l: IServerListener?) {
        setOption2(65555, l)
    }

    fun setOption2(option: Int, vararg objs: Any?): Int {
        // The result goes through toString and then toInt, so any returned object whose text is an
        // integer works, while other text throws NumberFormatException to the caller.
        val result = lelinkCast!!.setOption(option, *objs).toString().toInt()
        if (result == -1) {
            Log.w(TAG, "setOption invalid call, option: $option")
        }
        return result
    }

    fun performAction2(action: Int, vararg objs: Any?): Int {
        val result = lelinkCast!!.performAction(action, *objs).toString().toInt()
        if (result == -1) {
            Log.w(TAG, "performAction invalid call, action: $action")
        }
        return result
    }

    fun getServerInfo(): ServerInfo? {
        return getOption(65559, ServerInfo::class.java)
    }

    fun <T> getOption(option: Int, clazz: Class<T>): T? {
        var result: T? = null
        if (lelinkCast != null) {
            try {
                // A value of the wrong type makes cast throw ClassCastException, which is logged
                // and yields null; a null value stays null.
                result = clazz.cast(lelinkCast.getOption(option))
            } catch (e: Exception) {
                Log.w(TAG, e)
                result = null
            }

        }
        return result
    }
}
