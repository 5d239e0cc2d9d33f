/*
 * Formats millisecond timestamps and dates as strings, parses strings back into dates, and appends
 * a colored star to labels; every call builds its own SimpleDateFormat with Locale.CHINA.
 */
package com.dalvolix.broker.utils

import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.extends_.appendColorText

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommonUtil {

    fun time(timestamp: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        val formatter = SimpleDateFormat(format, Locale.CHINA)// "yyyy-MM-dd HH:mm:ss"
        return formatter.format( Date(timestamp))
    }

    fun time(timestamp: String, format: String = "yyyy-MM-dd HH:mm:ss"): String? {
        val formatter = SimpleDateFormat(format, Locale.CHINA)// "yyyy-MM-dd HH:mm:ss"
        // The string must hold a whole number of milliseconds; anything else makes toLong throw
        // NumberFormatException.
        return formatter.format(Date(timestamp.toLong()))
    }

    fun time(date: Date, format: String = "yyyy-MM-dd HH:mm:ss"): String? {
        val formatter = SimpleDateFormat(format, Locale.CHINA)// "yyyy-MM-dd HH:mm:ss"
        return formatter.format(date)
    }

    fun parseDate(date: String?, format: String = "yyyy-MM-dd HH:mm:ss"): Date? {
        if (null == date) {return null }
        // Null input, and any parse or pattern error caught here, give null instead of an
        // exception.
        return try {
            SimpleDateFormat(format, Locale.CHINA)
                    .parse(date)
        } catch (e: Exception) {
            null
        }
    }

    fun appendStar(textView: Array<TextView>, colorRes: Int = R.color.c_ff801a) {
        for (view in textView) {
            view.appendColorText("*", colorRes)
        }
    }

    /**
     * The varargs are copied into an array for the array overload, so these stars always use the
     * default color.
     */
    fun appendStar(vararg textView: TextView) = appendStar(arrayOf(*textView))
}
