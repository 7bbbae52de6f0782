/*
 * Reacts to each favorite-toggle signal by re-selecting the tile on the search view model, but
 * only when the current action is the default one or a search result with an empty query; any
 * other action is only logged.
 */
package app.viewmodel

import app.actions.ShimmerAction
import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [SearchViewModel.onFavoriteStateListener].
 * Refreshes UI based on the current action after a favorite toggle.
 */
class FavoriteStateCollector(
    private val viewModel: SearchViewModel,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        AppLogger.info("${viewModel.tag}: On Favorite state changed. Refresh page")
        when (val action = viewModel.action) {
            is ShimmerAction.SearchResultAction -> {
                // A non-empty query leaves the tile as it is and logs nothing.
                if (action.query.isEmpty()) {
                    viewModel.updateSelectedTile()
                }
            }

            ShimmerAction.DefaultAction -> {
                viewModel.updateSelectedTile()
            }

            else -> {
                AppLogger.info("${viewModel.tag}: Unsupported action to handle favorites state change")
            }
        }
    }
}
