/*
 * Runs one search step for a query typed into the search view model. An empty query either
 * restores the latest result or starts shimmering and reloads the default home page. A
 * one-character query is only logged, and a repeat of the last search replays the stored state.
 * Any other query starts a new fetch behind placeholder items. View state changes go through the
 * main dispatcher.
 */
package app.viewmodel

import app.logging.AppLogger as Log2

import android.content.Context
import app.actions.ShimmerAction
import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewstate.SearchViewState.ListLoadedState

internal class RemoteSearchContinuation(
    private val query: String,
    private val viewModel: SearchViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        if (query.isEmpty()) {
            // The latest result is restored only when it exists and is not already the visible
            // state; otherwise the default page is reloaded.
            if (viewModel.latestResult.get() != null && viewModel.viewState.value != viewModel.latestResult.get()
            ) {
                val repository = viewModel.repository
                // With lastSearch cleared, typing the previous query again takes the new-search
                // path instead of replaying.
                repository.storageUtil.lastSearch = ""
                repository.storageUtil.recentSearches.clear()
                repository.localCache.cancelCurrentRequest()
                viewModel.addRecentSearchesSection(context, viewModel.latestResult.get().collection)
                withContext(viewModel.mainDispatcher) { SearchEmptyQueryHandler(viewModel)() }
            } else {
                viewModel.shimmerAction = ShimmerAction.ActionTypeTwo
                // Shimmering and the home page request are launched as separate coroutines, so
                // invoke does not wait for them.
                viewModel.launch { SearchShimmeringJob(viewModel, context)() }
                viewModel.launch { viewModel.requestDefaultHomePage() }
            }
        } else if (query.length < 2) {
            Log2.log("Not enough characters to search")
        } else if (query == viewModel.repository.storageUtil.lastSearch) {
            // If no result has been stored yet for this query, nothing is shown.
            val searchState = viewModel.searchItems.get()
            if (searchState != null) {
                withContext(viewModel.mainDispatcher) { viewModel.viewState.value = searchState }
            }
        } else {
            // Clearing the stored items stops a quick repeat of this query from replaying the
            // previous query's results before the fetch completes.
            viewModel.searchItems.set(null)
            viewModel.repository.storageUtil.lastSearch = query
            viewModel.repository.localCache.cancelCurrentRequest()
            // The list is built only once and then reused. It holds 1 separator, 4 broadcaster
            // items, another separator and 6 tile items, 12 entries in all.
            if (viewModel.pendingSearchItems.get() == null) {
                // Placeholder items shown while the search request is loading
                val searchItems: MutableList<SearchViewItem> = ArrayList()
                searchItems.add(SearchViewItem.Separator)
                for (j in 0..3) {
                    val searchBroadcaster: BroadcasterSearchModel = BroadcasterSearchModel()
                    searchItems.add(SearchViewItem.SearchBroadcasterItem(searchBroadcaster, true))
                }
                searchItems.add(SearchViewItem.Separator)
                for (j in 0..5) {
                    val searchTile: TileModel = TileModel()
                    searchItems.add(SearchViewItem.SearchTileItem(searchTile, true))
                }
                viewModel.pendingSearchItems.set(ListLoadedState(searchItems, true))
            }
            withContext(viewModel.mainDispatcher) { SearchShimmeringLoader(viewModel)() }
            viewModel.fetch(ApiEndpoint.HEB_SEARCH, true)
        }
    }
}
