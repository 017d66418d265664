// Replaces cn.telsarel.tvrecyclerview.util.Logger (the app's vendored TV RecyclerView library, not in the tree);
// written from its callers.
package cn.telsarel.tvrecyclerview.util;

/** Logs through LogUtils (so it follows LogUtils.isDebug). */
public class Logger {
    public static void log(String msg) {
        LogUtils.debug(msg);
    }
}
