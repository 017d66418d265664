/* Stand-in for the Lelink cast receiver SDK (not served by any registry): the receiver's folders ("data_file", "data_update", "sdcard_hpplay", "lib"). */
package com.hpplay.sdk.sink.util;

import android.content.Context;

import java.io.File;

public class ContextPath {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getPath(String key) {
        switch (key) {
            case "data_file":
                return context.getFilesDir().getAbsolutePath();
            case "data_update":
                return jointPath(context.getFilesDir().getAbsolutePath(), "update");
            case "sdcard_hpplay":
                File ext = context.getExternalFilesDir(null);
                return jointPath((ext != null ? ext : context.getFilesDir()).getAbsolutePath(), "hpplay");
            case "lib":
                return context.getApplicationInfo().nativeLibraryDir;
            default:
                return jointPath(context.getFilesDir().getAbsolutePath(), key);
        }
    }

    public static String jointPath(String base, Object... parts) {
        StringBuilder sb = new StringBuilder(base);
        for (Object part : parts) {
            sb.append(File.separator).append(part);
        }
        return sb.toString();
    }
}
