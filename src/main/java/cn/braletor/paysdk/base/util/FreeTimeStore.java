/*
 * Reads and writes long values in a private preferences file, reached through the context
 * SdkConfig holds.
 */
package cn.braletor.paysdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.braletor.paysdk.base.SdkConfig;

/**
 * Remaining preview time per content (ms), kept in SharedPreferences; before initSdk nothing is stored.
 */
public class FreeTimeStore {

    /**
     * Null until SdkConfig.init sets a context. Until then getLong returns the default and putLong
     * drops the value.
     */
    private static SharedPreferences preferences() {
        Context context = SdkConfig.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("cibn_pay_free_time", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defValue : preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply writes to disk in the background.
            preferences.edit().putLong(key, value).apply();
        }
    }
}
