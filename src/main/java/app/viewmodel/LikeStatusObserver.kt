/*
 * Collects the repository's favorite-toggle flow and, for each emission, logs it and runs
 * LikeStatusCoroutine on the view model's main dispatcher.
 */
package app.viewmodel

import app.logging.AppLogger as Log2

import kotlinx.coroutines.withContext

internal class LikeStatusObserver(private val viewModel: PlaybackActivityViewModel) {
    suspend operator fun invoke() {
        // collect suspends while the flow is active, so invoke returns only when the flow
        // completes or the coroutine is cancelled.
        viewModel.repository.favoriteToggleFlowView.collect {
            Log2.log(viewModel.tag + ": Like status changed for some item. Refresh Player")
            withContext(viewModel.mainDispatcher) { LikeStatusCoroutine(viewModel)() }
        }
    }
}
