/*
 * Collects player UI state, handing each event to PlayedPositionCollector.
 */
package app.viewmodel

suspend fun PlaybackActivityViewModel.observePlayedPosition() {
    playerRepository.uiState.collect(PlayedPositionCollector(this))
}
