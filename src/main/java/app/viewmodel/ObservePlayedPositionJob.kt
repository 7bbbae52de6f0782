package app.viewmodel

import player.PlaybackEvent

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
