/*
 * Routes a request result by the ordinal of its request type. Home tiles are handed to the search
 * view model to build its items. Search results become one flat list of broadcaster and social
 * groups, which replaces the stored recent searches and is published as the loaded state before
 * onSearchReady runs on the main dispatcher.
 */
package app.viewmodel

import android.content.Context
import app.logging.AppLogger as Log2
import viewstate.SearchViewState as ViewState
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.search.SearchResultModel
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import kotlinx.coroutines.withContext

/**
 * Handles the result of a home tiles or search request.
 */
suspend fun SearchModelChangeContinuation(
    result: NobexRequestResult,
    searchViewModel: SearchViewModel,
    context: Context
) {
    // Request type ordinals: 21 carries home tiles, 22 carries search results.
    when (result.requestType.ordinal) {
        21 -> (result.responseModel as? HomeTilesModel)?.let { model -> searchViewModel.buildHomeViewItems(context, model) }
        22 -> {
            // A response of any other type ends the call with nothing changed.
            val model: SearchResultModel = result.responseModel as? SearchResultModel ?: return
            val items = mutableListOf<SearchViewItem>()
            // Each non-empty group is led by one separator, so two groups give two separators and
            // no results give an empty list.
            if (model.broadcasters.isNotEmpty()) {
                items.add(SearchViewItem.Separator)
                model.broadcasters.forEach { items.add(SearchViewItem.SearchBroadcasterItem(it)) }
            }
            if (model.socialItems.isNotEmpty()) {
                items.add(SearchViewItem.Separator)
                model.socialItems.forEach { items.add(SearchViewItem.SearchTileItem(it)) }
            }
            // Clearing before adding leaves the recent searches equal to this result alone.
            searchViewModel.repository.storageUtil.recentSearches.clear()
            searchViewModel.repository.storageUtil.recentSearches.addAll(items)
            searchViewModel.searchItems.set(ViewState.ListLoadedState(items, false))
            withContext(searchViewModel.mainDispatcher) { searchViewModel.onSearchReady() }
        }
        else -> Log2.log("", ':', "${searchViewModel.TAG}: Not supported request type", "NOBEX_V3", null)
    }
}
