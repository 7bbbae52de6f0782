package viewstate

import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import com.bralevio.v3.rc.repository.response.NobexRequestResult

/**
 * The search screen, posted by SearchViewModel.stateFlow.
 */
sealed class SearchViewState {
    object None : SearchViewState()

    /** A request answered ([response] is its result); the screen hands it back to be turned into items. */
    class SearchRequested(val response: NobexRequestResult) : SearchViewState()

    /** The page without a query: recent searches and the search home's sections. */
    class DefaultLoaded(val collection: HomeCollectionResult, val showPlaceholder: Boolean) : SearchViewState()

    /** The results of a query (broadcasters and tiles), or their placeholders while it runs. */
    class ListLoadedState(val items: List<SearchViewItem>, val showShimmer: Boolean) : SearchViewState()

    object OpenBroadcasterDetails : SearchViewState()

    object OpenCollectionDetails : SearchViewState()

    /** Open [url], in the app's web view when [openInApp]. */
    class OpenUrl(val url: String, val openInApp: Boolean) : SearchViewState()

    /** Put [text] (a recent search) in the search field. */
    class SetSearchText(val text: String) : SearchViewState()
}
