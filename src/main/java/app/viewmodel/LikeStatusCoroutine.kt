/*
 * Emits a like-status-updated event through the playback view model's mutable event stream.
 */
package app.viewmodel

import playback.PlaybackEvent

class LikeStatusCoroutine(
    private val viewModel: PlaybackActivityViewModel
) {
    suspend operator fun invoke() {
        viewModel.mutableEvents.setValue(PlaybackEvent.LikeStatusUpdated)
    }
}
