/*
 * Applies a playback speed to the repository's player, logging the old and new speed; with no
 * player it logs and returns.
 */
package app.repository

import app.logging.AppLogger
import player.PlaybackSpeed

class SpeedChangeJob(
    private val speed: PlaybackSpeed,
    private val repository: PlayerRepository,
) {
    /**
     * This does not suspend, so it runs on whatever thread calls it.
     */
    fun run() {
        AppLogger.debug("NobexPlayerRepository: change speed $speed")
        val player = repository.player
        if (player == null) {
            AppLogger.debug("NobexPlayerRepository:Player isn`t initialized. Skip")
            return
        }

        AppLogger.debug(
            "NobexPlayerRepository: speed change: [${player.getPlaybackSpeed()} -> $speed]".trimIndent()
        )
        player.setPlaybackSpeed(speed)
    }
}
