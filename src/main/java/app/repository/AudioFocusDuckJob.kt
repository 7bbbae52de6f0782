/*
 * Pauses the repository's player on its main dispatcher when a player exists and is playing: it
 * stores the position, pauses, tells the service, logs, then dispatches PAUSE. A missing or
 * already paused player ends the run with only a debug log.
 */
package app.repository

import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.logging.AppLogger as Log2
import player.PlayerAction

/** Pauses playback when audio focus is lost for a moment (AUDIOFOCUS_LOSS_TRANSIENT). */
class AudioFocusDuckJob(
    private val repository: PlayerRepository,
) {
    suspend fun run() = withContext(repository.dispatcherMain) {
        AppLogger.debug("NobexPlayerRepository: pause called")
        val player = repository.player
        if (player == null) {
            AppLogger.debug("NobexPlayerRepository: Player isn`t initialized. Skip")
            return@withContext
        }

        if (!player.getIsPlaying()) {
            AppLogger.debug("NobexPlayerRepository: Player already paused. Skip")
            return@withContext
        }

        // The position is saved before playback pauses.
        repository.storePosition()
        player.pause()
        repository.notifyServiceAction(PlayerAction.PAUSE)

        Log2.log("", ':', "NobexPlayerRepository: pause: Success", "RADIO_V3", null)
        // Passing true means listeners are always notified, whereas PauseJob lets its caller
        // choose.
        repository.dispatchPlayerAction(PlayerAction.PAUSE, true)
    }

    suspend operator fun invoke() = run()
}
