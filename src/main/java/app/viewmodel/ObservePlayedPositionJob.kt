package app.viewmodel

import playback.PlaybackEvent

/**
 * Publishes a played position event for [PlaybackActivityViewModel.observePlayedPosition].
 */
fun observePlayedPositionJob(
    viewModel: PlaybackActivityViewModel,
    position: PlaybackEvent
) {
    // Not suspending: the latest position replaces whatever value was held before.
    viewModel.mutableEvents.value = position
}
