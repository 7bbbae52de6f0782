package app.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The format of the server's dates: ISO 8601 with a "+hh:mm" offset, e.g. 2026-12-16T08:00:00+02:00.
 */
class DateFormatter {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
}
