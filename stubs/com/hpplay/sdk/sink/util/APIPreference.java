/* Stand-in for the Lelink cast receiver SDK (not served by any registry): small preference store (first-load flags, app version). */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.SharedPreferences;

public class APIPreference {
    private static APIPreference instance;
    private final SharedPreferences prefs;

    private APIPreference(Context context) {
        prefs = context.getSharedPreferences("hpplay_api", Context.MODE_PRIVATE);
    }

    public static synchronized APIPreference getInstance(Context context) {
        if (instance == null) {
            instance = new APIPreference(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isFirstLoad(String key) {
        return !prefs.getBoolean(key, false);
    }

    public void markLoaded(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public int getAppVersion() {
        return prefs.getInt("app_version", 0);
    }

    public void saveAppVersion(int version) {
        prefs.edit().putInt("app_version", version).apply();
    }
}
