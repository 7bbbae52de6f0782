package tasks

import app.cast.ChromecastHelper
import app.logging.AppLogger

/**
 * Runs 500 ms after the Cast state became CONNECTED: a Cast engine is handed to the player
 * repository, which plays on the Cast device from then on. The item goes on playing there when
 * the connection was made for playback (bufferingPending).
 */
class CastConnectedTask(private val helper: ChromecastHelper) : Runnable {
    override fun run() {
        if (!helper.enabled || !helper.castConnected) {
            AppLogger.d("ChromecastHelper: Cast is disabled or no longer connected. Keep playing locally")
            return
        }
        helper.pendingSession = true
        helper.playerRepository?.switchToCast(reload = helper.bufferingPending)
    }
}
