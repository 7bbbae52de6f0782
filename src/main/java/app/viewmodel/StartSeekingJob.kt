/*
 * Forwards a seek start to the playback view model's player repository.
 */
package app.viewmodel

internal fun startSeekingJob(viewModel: PlaybackActivityViewModel) {
    viewModel.playerRepository.startSeeking()
}
