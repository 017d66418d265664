/*
 * Accepts cache log messages and discards them; log has no body.
 */
package cn.telsarel.net.cache;

public class CacheLogger {
    public static void log(String msg) {
    }
}
