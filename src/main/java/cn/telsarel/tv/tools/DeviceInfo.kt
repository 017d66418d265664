/*
 * Gathers device and build details, mostly by passing ConfigFacade.applicationContext to
 * DeviceTool. It resolves the distribution channel through an in-memory cache, then a stored
 * preference, then the Walle channel reader. It also holds small string helpers: comma-tolerant
 * digit checks and parsing, whitespace stripping, and building a three-state ColorStateList.
 */
package cn.telsarel.tv.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.util.DeviceTool
import com.meituan.android.walle.WalleChannelReader
import java.util.regex.Pattern

object DeviceInfo {
    private var channelCache: String? = null

    @JvmStatic
    fun getVersionCode(context: Context?): Int {
        return DeviceTool.getVersionCode(context)
    }

    @JvmStatic
    fun getVersionName(context: Context?): String {
        return DeviceTool.getVersionName(context)
    }

    val packageSignature: String?
        get() = DeviceTool.getPackageSignature(ConfigFacade.applicationContext, "cn.telsarel.tv")

    val macAddress: String?
        get() = DeviceTool.getMacAddress()

    val imei: String?
        get() = DeviceTool.getImei(ConfigFacade.applicationContext)

    val deviceModel: String?
        get() = DeviceTool.getDeviceModel()

    val serialNumber: String?
        get() = DeviceTool.getSerialNumber(ConfigFacade.applicationContext)

    val cpuAbi: String?
        get() = DeviceTool.getCpuAbi()

    val osVersion: String?
        get() = DeviceTool.getOsVersion()

    val androidId: String?
        get() = DeviceTool.getAndroidId(ConfigFacade.applicationContext)

    val buildId: String?
        get() = DeviceTool.getBuildId()

    @JvmStatic
    val channel: String?
        @Synchronized get() {
            // The lookup goes memory, then the sp_wb_channel preference, then the Walle reader,
            // and the Walle result is written back so later runs read it from preferences. If
            // Walle gives nothing, every call repeats the whole chain. @Synchronized keeps
            // concurrent first calls from interleaving on the cache.
            var tem = channelCache
            if (TextUtils.isEmpty(tem)) {
                tem = PrefsUtils.getString(ConfigFacade.applicationContext, "sp_wb_channel", null)
                if (TextUtils.isEmpty(tem)) {
                    val wc = marketChannel
                    tem = wc
                    PrefsUtils.putString2(ConfigFacade.applicationContext, "sp_wb_channel", wc)
                }
            }
            channelCache = tem

            return channelCache
        }

    //渠道打包
    private val marketChannel: String?
        get() = WalleChannelReader.getChannel(ConfigFacade.applicationContext)

    @JvmStatic
    fun isDigitsWithComma(str: String?): Boolean {
        // Only the first comma is removed, and [0-9]* also matches empty text: "1,234" gives true,
        // "1,2,3" leaves "12,3" and gives false, and "" or "," gives true.
        val sb = StringBuffer(str)
        val loadIndex = sb.indexOf(",")
        if (loadIndex > -1) {
            sb.deleteCharAt(loadIndex)
        }
        val p = Pattern.compile("[0-9]*")
        return p.matcher(sb).matches()
    }

    @JvmStatic
    fun parseIntWithComma(str: String?): Int {
        if (!isDigitsWithComma(str)) {
            return -1
        }
        val sb = StringBuffer(str)
        val button = sb.indexOf(",")
        if (button > -1) {
            sb.deleteCharAt(button)
        }
        // An empty or lone-comma input passed the digit check, so it is caught here; a digit
        // string beyond Int range still makes toInt throw NumberFormatException.
        if (sb.isEmpty()) {
            return -1
        }
        return sb.toString().toInt()
    }

    @JvmStatic
    fun intToString(loadIndex: Int): String {
        return loadIndex.toString()
    }

    /**
     * 去除所有空格、换行、制表符
     */
    @JvmStatic
    fun removeWhitespace(str: String?): String {
        if (str != null) {
            try {
                // \\s* already covers tab, CR and LF, so every whitespace run is removed: "
                // a\tb\n" becomes "ab".
                val p = Pattern.compile("\t|\r|\n|\\s*")
                val m = p.matcher(str)
                return m.replaceAll("")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return ""
    }

    /**
     * @param color1 选中状态的颜色
     * @param color2 按下状态的颜色
     * @param color3 默认颜色
     */
    @JvmStatic
    fun createColorStateList(color1: String, color2: String, color3: String): ColorStateList {
        val colors = intArrayOf(Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3))
        // ColorStateList picks the first state set that matches, so selected wins over pressed,
        // and the empty set placed last acts as the default.
        val states = arrayOfNulls<IntArray>(3)
        states[0] = intArrayOf(android.R.attr.state_selected)
        states[1] = intArrayOf(android.R.attr.state_pressed)
        states[2] = IntArray(0)
        return ColorStateList(states, colors)
    }
}
