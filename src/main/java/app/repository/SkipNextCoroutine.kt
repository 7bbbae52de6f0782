/*
 * Seeks 10_000 ahead of the current position, capped at the duration, then dispatches SKIP_NEXT.
 */
package app.repository

import app.logging.AppLogger
import player.PlayerAction

class SkipNextCoroutine(
    private val repository: NobexPlayerRepository,
    private val notifyListeners: Boolean
) {
    suspend operator fun invoke() {
        AppLogger.info("NobexPlayerRepository: skipNext...")
        val player = repository.player ?: run {
            AppLogger.warn("Player isn`t initialized. Skip")
            return
        }
        val currentPosition = player.getPosition()
        val duration = player.getDuration()
        AppLogger.info("NobexPlayerRepository: Current position: $currentPosition - duration: $duration".trimIndent())
        // For position 50_000 and duration 55_000, skipTo is 60_000, which is not below the
        // duration, so the seek goes to 55_000.
        val skipTo = currentPosition + 10_000

        // Never seek past the end of the content
        val targetPosition = if (skipTo < duration) {
            skipTo
        } else {
            duration
        }
        repository.seekTo(targetPosition)
        // SKIP_NEXT is dispatched even when the target equals the current position at the end.
        repository.dispatchPlayerAction(PlayerAction.SKIP_NEXT, notifyListeners)
    }
}
