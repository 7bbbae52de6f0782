/*
 * Refreshes the player repository first, so the state read next is current, then publishes a
 * MediumChanged event with that state and the stored hearts, and a cast-visibility state that is
 * true only when client features exist and report Chromecast on.
 */
package app.viewmodel

import playback.PlaybackEvent
import app.viewstate.PlaybackActivityActionState

class PlaybackStateUpdater(
    private val viewModel: PlaybackActivityViewModel
) {
    suspend fun run() {
        viewModel.playerRepository.refreshState()
        viewModel.playerRepository.playerState.value.let {
            viewModel.mutableEvents.value =
                PlaybackEvent.MediumChanged(it, viewModel.repository.storageUtil.hearts)
        }
        viewModel.mutableState.value = PlaybackActivityActionState.CastVisibilityChanged(
            viewModel.repository.localCache.clientFeatures.get()?.isChromecastOn == true
        )
    }
}
