/*
 * Formats the current time by a given pattern and turns a count of seconds into a clock string.
 */
package com.dalvolix.broker.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    fun getNowDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    fun secToTime(seconds: Int): String {
        // A negative count is treated as zero, so the result is "00:00".
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        // For example, 3725 gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, so "01:02:05"; 59
        // gives "00:59".
        return if (hours > 0) String.format("%02d:%02d:%02d", hours, s % 3600 / 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }
}
