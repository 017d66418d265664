/*
 * Reads and writes string values in the app-private preferences file named cibn_ad, opened through
 * the application context.
 */
package cn.braletor.sdk.advert.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences ("cibn_ad").
 */
public class SharePrefUtils {

    private final SharedPreferences preferences;

    public SharePrefUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cibn_ad", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background; getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void removePreferences(String key) {
        preferences.edit().remove(key).apply();
    }
}
