/*
 * Stores and reads playback defaults (the last chosen resolution label, media codec and media
 * format) in one private SharedPreferences file. Each method opens that file on first use and
 * caches it in a static field, so only the first call's context is used.
 */
package cn.telsarel.krplayer.play;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences helper to persist default playback options.
 */
public class PlayerConfig {

    private static SharedPreferences prefs;

    public static void saveLastResolution(Context context, String resolution) {
        if (prefs == null)
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);

        // apply writes to disk asynchronously, while a later read through the same prefs sees the
        // new value at once.
        prefs.edit().putString("sp_last_resolution", resolution).apply();
    }

    public static String getLastResolution(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);
        }
        // Returns null when nothing has been saved; ResolutionSelector then falls back to 1080p.
        return prefs.getString("sp_last_resolution", null);
    }

    public static void saveMediaCodec(Context context, int mediaCodec) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);
        }

        prefs.edit().putInt("sp_media_codec", mediaCodec).apply();
    }


    public static int getMediaCodec(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);
        }

        return prefs.getInt("sp_media_codec", 0);
    }

    public static void saveMediaFormat(Context context, int mediaFormat) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);
        }

        prefs.edit().putInt("sp_media_format", mediaFormat).apply();
    }

    /**
     * True only when the stored format is exactly 2; with nothing stored, the default 0 gives
     * false.
     */
    public static boolean isHardwareFormat(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("kr_sdk_config", Context.MODE_PRIVATE);
        }

        return prefs.getInt("sp_media_format", 0) == 2;
    }

}
