/*
 * Pauses the repository's player in the caller's context when a player exists and is playing. It
 * saves the position first, pauses, notifies the service, logs, then dispatches PAUSE, passing
 * notifyListeners through to decide whether listeners hear it.
 */
package app.repository

import app.logging.AppLogger
import app.logging.AppLogger as Log2
import player.PlayerAction

class PauseJob(
    private val repository: PlayerRepository,
    private val notifyListeners: Boolean,
) {
    suspend fun run() {
        AppLogger.debug("NobexPlayerRepository: pause called")
        val player = repository.player
        if (player == null) {
            AppLogger.debug("NobexPlayerRepository: Player isn`t initialized. Skip")
            return
        }

        // An already paused player leaves the stored position and the service untouched.
        if (!player.getIsPlaying()) {
            AppLogger.debug("NobexPlayerRepository: Player already paused. Skip")
            return
        }

        // The position is saved before playback pauses.
        repository.storePosition()
        player.pause()
        repository.notifyServiceAction(PlayerAction.PAUSE)

        Log2.log("", ':', "NobexPlayerRepository: pause: Success", "RADIO_V3", null)
        repository.dispatchPlayerAction(PlayerAction.PAUSE, notifyListeners)
    }
}
