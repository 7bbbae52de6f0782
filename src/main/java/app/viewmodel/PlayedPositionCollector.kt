/*
 * Forwards each playback event to the activity view model's handlePlayedPosition, switching to the
 * view model's main dispatcher so the handling runs there.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import playback.PlaybackEvent

internal class PlayedPositionCollector(
    private val viewModel: PlaybackActivityViewModel,
) : FlowCollector<PlaybackEvent> {
    override suspend fun emit(value: PlaybackEvent) {
        withContext(viewModel.mainDispatcher) {
            viewModel.handlePlayedPosition(value)
        }
    }
}
