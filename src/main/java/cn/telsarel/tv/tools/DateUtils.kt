/*
 * Tells whether two epoch-millisecond times fall on the same calendar day in the default time
 * zone.
 */
package cn.telsarel.tv.tools

import java.util.Calendar

object DateUtils {
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        try {
            val date = Calendar.getInstance()
            date.timeInMillis = time1
            val year1 = date.get(Calendar.YEAR)
            val month1 = date.get(Calendar.MONTH)
            val day1 = date.get(Calendar.DAY_OF_MONTH)
            date.timeInMillis = time2
            val year2 = date.get(Calendar.YEAR)
            val month2 = date.get(Calendar.MONTH)
            val day2 = date.get(Calendar.DAY_OF_MONTH)
            // All three fields must match, so 23:59 and 00:01 of the next day differ in day and
            // give false.
            return year1 == year2 && month1 == month2 && day1 == day2
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }
}
