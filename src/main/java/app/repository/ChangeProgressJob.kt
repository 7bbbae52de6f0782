/*
 * Seeks the repository's player to the stored offset after reporting the buffering state; with no
 * player yet, it only logs and returns.
 */
package app.repository

import app.logging.AppLogger
import player.PlayerState

class ChangeProgressJob(private val offset: Long, private val repository: NobexPlayerRepository) {
    suspend fun run() {
        AppLogger.debug("NobexPlayerRepository: changeProgress...offset: $offset")
        if (repository.getPlayer() == null) {
            AppLogger.debug("NobexPlayerRepository: Player isn`t initialized")
            return
        }
        repository.onPlayerStateChanged(PlayerState.BUFFERING)
        repository.seekTo(offset)
    }
}
