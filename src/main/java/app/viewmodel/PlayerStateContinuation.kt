/*
 * Logs a received player state and publishes it as a PlaybackEvent.PlayerState on the view model's
 * mutable events, paired with the storage's refreshing flag.
 */
package app.viewmodel

import playback.PlaybackEvent

import app.logging.AppLogger as Log2

import player.PlayerState

internal class PlayerStateContinuation(
    private val viewModel: PlaybackActivityViewModel,
    private val playerState: PlayerState
) {
    suspend operator fun invoke() {
        Log2.log(viewModel.tag + ": New player state received -> [" + playerState + "]")
        // The refreshing flag is read when invoke runs, not when the continuation is built.
        viewModel.mutableEvents.value = PlaybackEvent.PlayerState(
            playerState,
            viewModel.repository.storageUtil.refreshing
        )
    }
}
