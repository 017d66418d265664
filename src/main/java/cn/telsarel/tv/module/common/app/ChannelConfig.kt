/*
 * Holds distribution channel names as private strings, exposed through getters and through the
 * channels array.
 */
package cn.telsarel.tv.module.common.app

object ChannelConfig {

    private var officialChannel = "official"
    private var dangbeiChannel = "dangbei"
    private var xiaomiChannel = "xiaomi"
    private var tclChannel = "tcl"
    private var xgimiChannel = "xgimi"
    private var forceExitChannel = "coocqq"

    fun getDangbeiChannel(): String {
        return dangbeiChannel
    }

    fun getForceExitChannel(): String {
        return forceExitChannel
    }

    fun getTclChannel(): String {
        return tclChannel
    }

    @JvmField
    val channels= arrayOf(xiaomiChannel, tclChannel, xgimiChannel)
}
