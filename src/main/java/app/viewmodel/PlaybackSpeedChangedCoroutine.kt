package app.viewmodel

import kotlinx.coroutines.withContext
import player.PlaybackSpeed

/**
 * Passes the new playback speed to the player repository on its main dispatcher.
 */
internal suspend fun PlaybackActivityViewModel.playbackSpeedChangedCoroutine(newSpeed: PlaybackSpeed) {
    withContext(playerRepository.dispatcherMain) {
        playerRepository.changeSpeed(newSpeed)
    }
}
