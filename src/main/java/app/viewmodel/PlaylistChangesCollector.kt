/*
 * Runs the view model's playlistChangedCoroutine once for each event received from a flow.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PlaylistChangesCollector(
    private val viewModel: PlaybackServiceViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // withContext keeps emit suspended until the handler returns, so events never overlap.
        withContext(viewModel.mainDispatcher) {
            viewModel.playlistChangedCoroutine()
        }
    }
}
