/*
 * Formats epoch milliseconds as date and time text.
 */
package cn.braletor.paysdk.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeFormatter {

    public static String format(long millis) {
        // Uses the device's default time zone, so the same millis can print differently on two
        // devices.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
