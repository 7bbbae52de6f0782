/*
 * Turns timestamp strings into Calendar values, optionally cut to the start of their day, and
 * builds a Calendar for today's midnight. Parsing goes through the pattern held by DateFormatter.
 * Truncation runs in the device's default time zone, so the resulting day is the local one, not
 * the UTC one.
 */
package app.state

import android.annotation.SuppressLint
import android.content.Context
import app.util.DateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateParser(context: Context){

    private val dateFormat = DateFormatter()

    @SuppressLint("SimpleDateFormat")
    private val dateFormatForDelta = SimpleDateFormat("HH:mm", Locale.getDefault())

    @SuppressLint("SimpleDateFormat")
    private val dateFormatForDeltaShort = SimpleDateFormat("EEE", Locale.getDefault())

    @SuppressLint("SimpleDateFormat")
    private val dateFormatForDeltaMid = SimpleDateFormat("MMM", Locale.getDefault())

    @SuppressLint("SimpleDateFormat")
    private val dateFormatForDeltaLong = SimpleDateFormat("d", Locale.getDefault())

    @SuppressLint("SimpleDateFormat")
    private val dateFormatFormatFull = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())


    companion object {
        // Returns a new Calendar at 00:00:00.000 of the current day in the default time zone; each
        // call builds a fresh instance, so callers may change it freely.
        fun newMidnightCalendar() : Calendar {
            val calendar = Calendar.getInstance()

            calendar.set(
                Calendar.HOUR, 0
            )
            // Setting HOUR_OF_DAY after HOUR makes Calendar resolve the hour from the 24-hour
            // field, so the result is midnight whatever AM_PM currently holds.
            calendar.set(
                Calendar.HOUR_OF_DAY, 0
            )
            calendar.set(
                Calendar.MINUTE, 0
            )
            calendar.set(
                Calendar.SECOND, 0
            )
            calendar.set(
                Calendar.MILLISECOND, 0
            )

            return calendar
        }
    }

    /**
     * A null string gives null; any other input returns a Calendar.
     */
    fun parseDate(dateStr: String?, isForDelta: Boolean): Calendar? {
        if (dateStr == null) {
            return null
        }
        // Replacing every Z with +00:00 turns a UTC marker into an explicit offset before parsing.
        val date = dateFormat.format.parse(dateStr.replace("Z", "+00:00"))

        val result = Calendar.getInstance()

        // When parse returns null, the result keeps the current time.
        if (date != null) {
            result.time = date
        }

        // For example, a parsed local time of 14:30:15.250 becomes 00:00:00.000 on the same day.
        if (isForDelta) {
            result.set(
                Calendar.HOUR, 0
            )
            result.set(
                Calendar.HOUR_OF_DAY, 0
            )
            result.set(
                Calendar.MINUTE, 0
            )
            result.set(
                Calendar.SECOND, 0
            )
            result.set(
                Calendar.MILLISECOND, 0
            )
        }

        return result
    }

}
