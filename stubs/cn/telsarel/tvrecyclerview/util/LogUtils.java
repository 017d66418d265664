// Replaces cn.telsarel.tvrecyclerview.util.LogUtils (the app's vendored TV RecyclerView library, not in the tree);
// written from its callers.
package cn.telsarel.tvrecyclerview.util;

import android.util.Log;

/** Debug log of the list library, off unless isDebug is set. */
public class LogUtils {
    public static boolean isDebug;

    public static void debug(String msg) {
        if (isDebug) {
            Log.d("TvRecyclerView", msg);
        }
    }
}
