/*
 * Reads and writes string, int and long values in one private preferences file, kr_config. Every
 * method opens the file lazily on its first call and keeps the handle in sharedPrefs, so the
 * context passed only matters while that field is still null.
 */
package cn.telsarel.tv.tools

import android.content.Context
import android.content.SharedPreferences

object PrefsUtils {
    private var sharedPrefs: SharedPreferences? = null

    @JvmStatic
    fun putString2(context: Context, key: String?, value: String?) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        // apply writes in the background and returns at once; a null value removes the key.
        sharedPrefs!!.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String?, defValue: String?): String? {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        // defValue comes back when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return sharedPrefs!!.getString(key, defValue)
    }

    @JvmStatic
    fun putInt2(context: Context, key: String?, value: Int) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        sharedPrefs!!.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String?, defValue: Int): Int {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        return sharedPrefs!!.getInt(key, defValue)
    }

    @JvmStatic
    fun putLong2(context: Context, key: String?, value: Long) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        sharedPrefs!!.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, key: String?, defValue: Long): Long {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("kr_config", Context.MODE_PRIVATE)
        }
        return sharedPrefs!!.getLong(key, defValue)
    }
}
