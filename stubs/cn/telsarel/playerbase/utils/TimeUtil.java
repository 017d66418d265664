/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.utils;

import java.util.Locale;

public class TimeUtil {

    /** Formats milliseconds with a "%02d:%02d" (min:sec) or "%02d:%02d:%02d" (h:min:sec) pattern. */
    public static String getTime(String format, int ms) {
        int total = Math.max(ms, 0) / 1000;
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (format.split("%").length > 3) {
            return String.format(Locale.US, format, h, m, s);
        }
        return String.format(Locale.US, format, h * 60 + m, s);
    }
}
