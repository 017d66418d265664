/*
 * Formats a Date as year-month-day hour:minute:second in the default time zone. A new formatter is
 * made per call, so no SimpleDateFormat instance is shared between threads.
 */
package cn.telsarel.extension.logsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
