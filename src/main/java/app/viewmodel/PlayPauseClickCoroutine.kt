/*
 * Handles a play/pause press by reading the player state on the main dispatcher and choosing one
 * action from it. Idle or stopped starts play, playing or buffering pauses or stops, paused
 * resumes, and any other state is logged and ignored.
 */
package app.viewmodel

import app.logging.AppLogger as DebugLogger
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import kotlinx.coroutines.withContext
import player.PlayerAction
import player.PlayerState

internal suspend fun PlaybackActivityViewModel.playPauseClickCoroutine() {
    val state = withContext(mainDispatcher) {
        playerRepository.getPlayerState()
    }
    when (state) {
        PlayerState.IDLE, PlayerState.STOPPED -> {
            // A press from idle or stopped does nothing unless a playlist is loaded.
            if (playerRepository.getCurrentPlaylist() != null) {
                handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
            }
        }
        PlayerState.PLAYING, PlayerState.BUFFERING -> {
            pauseOrStopPlayer()
        }
        PlayerState.PAUSED -> {
            handlePlayerAction(PlayerActionModel(PlayerAction.RESUME, true))
        }
        else -> {
            DebugLogger.d("Play pause pressed. PLayer state is $state. Ignoring it")
        }
    }
}
