/*
 * Seeks 10_000 back from the current position, floored at zero, then dispatches SKIP_PREVIOUS.
 */
package app.repository

import app.logging.AppLogger
import player.PlayerAction

class SkipPreviousCoroutine(
    private val repository: NobexPlayerRepository,
    private val notifyListeners: Boolean
) {
    suspend operator fun invoke() {
        AppLogger.info("NobexPlayerRepository: skipPrevious...")
        val player = repository.player ?: run {
            AppLogger.warn("Player isn`t initialized. Skip")
            return
        }
        val currentPosition = player.getPosition()
        val duration = player.getDuration()
        AppLogger.info("NobexPlayerRepository: Current position: $currentPosition - duration: $duration".trimIndent())
        // For position 4_000, skipTo is -6_000, below 0, so the seek goes to 0; duration is read
        // only for the log line.
        val skipTo = currentPosition - 10_000

        // Never seek before the start of the content
        val targetPosition = if (skipTo < 0L) {
            0L
        } else {
            skipTo
        }
        repository.seekTo(targetPosition)
        // Dispatched after seekTo is called, with notifyListeners as the dispatch flag.
        repository.dispatchPlayerAction(PlayerAction.SKIP_PREVIOUS, notifyListeners)
    }
}
