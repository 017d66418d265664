/*
 * Loads native krandroid on first use and exposes the native getSign.
 */
package cn.telsarel.tv.tools

object JNIUtils {
    init {
        System.loadLibrary("krandroid")
    }

    external fun getSign(keys: Array<String>, values: Array<String>, salt: String): String
}
