/*
 * Collects the repository's player action flow into the playback activity view model.
 */
package app.viewmodel

internal suspend fun PlaybackActivityViewModel.observeRemotePlayerAction() {
    repository.playerActionFlowView.collect(RemotePlayerActionCollector(this))
}
