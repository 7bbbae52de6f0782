/*
 * Collects the player repository's event flow, treating each event as a playlist change.
 */
package app.viewmodel

internal suspend fun PlaybackServiceViewModel.observePlaylistChanges() {
    playerRepository.eventFlow.collect(PlaylistChangesCollector(this))
}
