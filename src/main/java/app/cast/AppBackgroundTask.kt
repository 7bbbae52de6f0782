package app.cast

import app.logging.AppLogger

/**
 * Posted by the app-visibility timer when the app went to the background: the helper remembers
 * it, and the timer (cancelled then) starts again with the next startAppVisibilityTimer.
 */
class AppBackgroundTask(private val helper: ChromecastHelper) : Runnable {
    override fun run() {
        helper.wasBackgrounded = true
        AppLogger.d("ChromecastHelper: App entered the background. Cast connected: ${helper.castConnected}")
    }
}
