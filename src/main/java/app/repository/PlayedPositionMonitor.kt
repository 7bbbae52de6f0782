/*
 * Polls the repository's player about once per second while the given scope is active, and emits
 * the current position and duration to the repository's UI state. Ticks without a playlist or
 * stream are skipped, and a missing player ends the polling by cancellation.
 */
package app.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import playback.PlaybackEvent

class PlayedPositionMonitor(private val repository: NobexPlayerRepository) {
    suspend fun monitorPosition(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            delay(1_000L)
            val state = repository.getCurrentPlaylist() ?: continue
            if (state.stream == null) continue
            // Throwing CancellationException ends the loop the way cancellation would, not as an
            // ordinary error.
            val player = repository.getPlayer() ?: throw CancellationException()

            val dispatcherMain = repository.dispatcherMain
            val rawDuration = withContext(dispatcherMain) { player.getDuration() }
            val rawPosition = withContext(dispatcherMain) { player.getPosition() }
            // A negative duration becomes 0. For example, duration 60000 with position 61000
            // reports position 60000.
            val duration = if (rawDuration >= 0) rawDuration else 0L

            // An out-of-range position is reported as the raw duration
            val position = if (rawPosition in 0..duration) rawPosition else rawDuration
            repository.storePositionIfNeeded()
            repository.uiState.emit(PlaybackEvent.PositionUpdate(position, duration))
        }
    }

    /** Runs [monitorPosition] until the calling coroutine is cancelled. */
    suspend operator fun invoke() = coroutineScope { monitorPosition(this) }
}
