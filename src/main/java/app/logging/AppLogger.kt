package app.logging

import android.util.Log

/**
 * The app's one logger, writing to android.util.Log. Code names it AppLogger, Log2, DebugLogger and Logger
 * (imported under those names) and calls it in every shape below.
 */
object AppLogger {
    private const val TAG = "NOBEX_V3"

    @JvmStatic
    @JvmOverloads
    fun log(message: String, throwable: Throwable? = null, priority: Int = Log.DEBUG) {
        Log.println(priority, TAG, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    /** Writes "[prefix][separator] message" under [tag]. */
    fun log(prefix: String, separator: Char, message: String, tag: String, throwable: Throwable?) {
        val text = if (prefix.isEmpty()) message else "$prefix$separator $message"
        Log.d(tag, text, throwable)
    }

    fun debug(prefix: String, separator: Char, message: String, tag: String, throwable: Throwable?) =
        log(prefix, separator, message, tag, throwable)

    fun logCrashlytics(prefix: String, separator: Char, message: String, tag: String, throwable: Throwable?) =
        log(prefix, separator, message, tag, throwable)

    fun write(prefix: String, separator: Char, message: String, tag: String, throwable: Throwable?) =
        log(prefix, separator, message, tag, throwable)

    fun d(message: String) = log(message)

    fun d(tag: String, message: String) = Log.d(TAG, tag + message)

    fun debug(message: String) = log(message)

    fun info(message: String) = log(message, priority = Log.INFO)

    fun w(message: String) = log(message, priority = Log.WARN)

    fun warn(message: String) = log(message, priority = Log.WARN)

    fun e(message: String) = log(message, priority = Log.ERROR)

    fun e(message: () -> String) = e(message())

    @JvmOverloads
    fun error(message: String, throwable: Throwable? = null, priority: Int = Log.ERROR) = log(message, throwable, priority)

    fun logError(message: String, throwable: Throwable? = null) = log(message, throwable, Log.ERROR)

    /** [log] called on the logger itself, as `Log2(prefix, ':', message, tag, throwable)`. */
    operator fun invoke(prefix: String, separator: Char, message: String, tag: String, throwable: Throwable?) =
        log(prefix, separator, message, tag, throwable)
}

fun log(message: String) = AppLogger.log(message)

fun log(tag: String, message: String) = Log.d(tag, message)

fun logd(message: String) = AppLogger.log(message)

fun logt(message: String) = AppLogger.log(message, priority = Log.VERBOSE)

fun loge(message: String) = AppLogger.log(message, priority = Log.ERROR)
