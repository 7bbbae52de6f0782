/*
 * Sends each player event from the media session to the playback view model's handler.
 */
package app.viewmodel

class ObserveSessionCallbackJob(private val viewModel: PlaybackServiceViewModel) {
    suspend fun run() {
        viewModel.playerRepository.mediaSession.playerEvents.collect(viewModel::onSessionPlaybackStateChanged)
    }
}
