/*
 * Moves a DVR stream to a fraction of its length. It updates the playlist's offset, marks the
 * player stopped and computes the target position from the engine's duration. A queued item is
 * paused, repositioned and replayed in place; otherwise the engine seeks to the item and the
 * repository emits it again.
 */
package app.repository

import app.player.PlaybackEngine
import dvr.DvrPlayer
import app.logging.AppLogger as Log2
import player.PlayerState

class DvrProgressChangeJob(
    private val offsetFraction: Float,
    private val repository: PlayerRepository,
) {

    suspend fun run(player: PlaybackEngine) {
        Log2.log("", ':', "NobexPlayerRepository: changeProgress for DVR stream. Offset: $offsetFraction", "RADIO_V3", null)
        // only a DVR playlist can be moved by offset
        val currentPlaylist = repository.currentPlaylist
        if (currentPlaylist !is DvrPlayer) {
            return
        }

        currentPlaylist.updateOffset(offsetFraction)
        // no current playable item
        val currentItem = currentPlaylist.currentItem() ?: return

        repository.onPlayerStateChanged(PlayerState.STOPPED)

        // unknown duration falls back to four hours
        val duration = player.getDuration().takeIf { it > 0 } ?: 14400000L
        // For example, offsetFraction 0.25 with an unknown duration gives 14400000 * 0.25 =
        // 3600000 ms.
        var newPosition = (duration * offsetFraction).toLong()

        // A negative fraction would give a negative position, so it is raised to 0.
        if (newPosition < 0) newPosition = 0

        val isItemQueued = player.isQueued(currentItem)
        if (isItemQueued) {
            // Only this branch caps the position at the duration, so a fraction above 1 is clamped
            // here but reaches seekTo unchanged.
            val finalPosition = newPosition.coerceIn(0L..duration)
            player.pause()
            player.setPosition(finalPosition)
            player.play()
        } else {
            player.seekTo(currentItem, newPosition)
            repository.emitCurrentItem()
        }
    }
}
