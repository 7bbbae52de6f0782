/*
 * Tests the search page's view model. A query action leads it to send a request, and each
 * SearchRequested state is handed back as a SearchResponseAction, as the fragment does.
 * ListLoadedState then carries placeholders and later the matching broadcasters and tiles.
 * buildSearchQuery also ignores short queries and cancels the call held in localCache.pendingCall
 * before sending a new one.
 */
package app.viewmodel

import app.actions.ShimmerAction
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import com.google.gson.JsonElement
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewstate.SearchViewState

/** The search page's view model against the stand-in server. */
class SearchViewModelTest : ViewModelTest() {

    /** Opens the page as SearchFragment does: each answered request is handed back to be turned into items. */
    private fun openSearch(): SearchViewModel {
        val search = viewModel<SearchViewModel>()
        // Without this observer the answer is never turned into list items.
        search.stateFlow.observeForever {
            if (it is SearchViewState.SearchRequested) search.dispatchAction(ShimmerAction.SearchResponseAction(app, it.response))
        }
        return search
    }

    @Test
    fun aQueryShowsPlaceholdersThenTheMatchingBroadcastersAndTiles() {
        register()
        val search = openSearch()
        val states = search.stateFlow.values()
        search.dispatchAction(ShimmerAction.SearchResultAction(app, "Science"))
        // Waits for a loaded list without shimmer; earlier states include the placeholder list
        // checked next.
        assertTrue(idleUntil { states.any { it is SearchViewState.ListLoadedState && !it.showShimmer } })
        val lists = states.filterIsInstance<SearchViewState.ListLoadedState>()
        assertTrue(lists.first().showShimmer)
        val items = lists.last().items
        assertEquals(listOf("Noa Bar"), items.filterIsInstance<SearchViewItem.SearchBroadcasterItem>().map { it.broadcasterModel.name })
        assertTrue(items.filterIsInstance<SearchViewItem.SearchTileItem>().any { it.tile.item!!.title == "Science Weekly" })
    }

    @Test
    fun aQueryNeedsTwoCharactersAndCancelsTheSearchInFlight() {
        register()
        val search = openSearch()
        val earlier = server.requests.size
        // Counts only "hebSearch" requests made after this point, so registration and other
        // earlier requests are ignored.
        fun searches() = server.requests.drop(earlier).count { it == "hebSearch" }
        // One character is below the minimum: no request goes out and lastSearch stays empty.
        call { search.buildSearchQuery(app, "S") }
        assertEquals(0, searches())
        assertEquals("", repository.storageUtil.lastSearch)

        // Plants a call that never answers where the view model looks for the search in flight, so
        // its cancellation can be observed.
        val inFlight = PendingCall()
        repository.localCache.pendingCall = inFlight
        call { search.buildSearchQuery(app, "Sc") }
        // Two characters pass the check: the held call is cancelled, exactly one request is sent
        // and the query is stored as lastSearch.
        assertTrue(inFlight.isCanceled)
        assertEquals(1, searches())
        assertEquals("Sc", repository.storageUtil.lastSearch)
    }

    /** A search request still waiting for its answer. */
    private class PendingCall : Call<JsonElement> {
        /**
         * cancel and isCanceled share this flag. The other overrides only satisfy the Call
         * interface, and enqueue never invokes its callback, so the call stays pending.
         */
        private var canceled = false
        override fun cancel() { canceled = true }
        override fun isCanceled() = canceled
        override fun execute(): Response<JsonElement> = throw UnsupportedOperationException()
        override fun enqueue(callback: Callback<JsonElement>) = Unit
        override fun isExecuted() = true
        override fun clone(): Call<JsonElement> = PendingCall()
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/V2.ashx").build()
        override fun timeout(): Timeout = Timeout.NONE
    }
}
