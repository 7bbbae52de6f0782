/*
 * Drives the search screen: it builds the default search page from fetched home tiles, keeps
 * favorite flags on shown tiles current, turns tile taps into searches or playback, and reports
 * each outcome to the view through viewState. buildHomeViewItems sizes and converts every filled
 * section, puts a recent-searches section first when the stored searches report valid(), stores
 * the page in latestResult and then calls searchResponseCoroutine on the main dispatcher.
 * updateSelectedTile later reads latestResult, so a page must have been built before it is called.
 * Search results kept in searchItems feed the playlist that createItemAction builds for a tapped
 * result.
 */
package app.viewmodel

import android.content.Context
import android.util.Log
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import app.actions.ShimmerAction
import app.presentation.LocalizationUtils
import app.presentation.toSection
import app.presentation.toSectionWithColumns
import app.repository.PlayerRepository
import app.repository.NobexRepository as MainRepository
import viewstate.SearchViewState
import app.state.TileLayouts
import app.state.SingleLiveEvent
import player.playlist.TileShowPlaylist
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import app.model.TileType

class SearchViewModel(
    playerRepository: PlayerRepository,
    repository: MainRepository,
    val sizeUtils: TileLayouts
) : HomeTileViewModel(repository, playerRepository) {

    // ============ Public State Flows ============

    val viewState = SingleLiveEvent<SearchViewState>(SearchViewState.None)
    /**
     * stateFlow and subscriptionElementsLD are the same object as viewState, so a value posted
     * through any of them reaches the observers of all three.
     */
    val stateFlow: SingleLiveEvent<SearchViewState> = viewState

    /**
     * Holds the last default page built by buildHomeViewItems; an AtomicReference created without
     * a value holds null until that first build.
     */
    val latestResult = AtomicReference<SearchViewState.DefaultLoaded>()
    val pendingResult = AtomicReference<SearchViewState.DefaultLoaded>()

    /**
     * Read by createItemAction; while it is null or holds no items, taps fall back to the base
     * class's playlist.
     */
    val searchItems = AtomicReference<SearchViewState.ListLoadedState>()
    val pendingSearchItems = AtomicReference<SearchViewState.ListLoadedState>()

    /**
     * Backing value for action, shimmerAction and initialAction; it starts as
     * ShimmerAction.Initial.
     */
    var lastAction: ShimmerAction = ShimmerAction.Initial

    // ============ Initialization ============

    init {
        // Started once, when the view model is constructed.
        launch { observeFavoriteStateJob(this@SearchViewModel) }
    }

    /**
     * Refreshes the favorite flag of the first shown tile that matches the repository's current tile.
     */
    suspend fun updateSelectedTile() {
        val selectedTile = repository.getCurrentTile()
        var targetSection: HomeViewItem.Section? = null
        // Only HomeViewItem.Section entries are searched. The first section holding a matching
        // tile wins: that tile's favorite flag is refreshed and the loop breaks, while a section
        // without a match reaches continue.
        for (item in latestResult.get().collection.viewItems) {
            if (item is HomeViewItem.Section) {
                item.section.relatedTiles.firstOrNull { sameTile(it, selectedTile) }?.also { tile ->
                    targetSection = item
                    tile.item?.setFavorite(repository.isFavorite(tile))
                } ?: continue
                break
            }
        }
        // The handler runs on the main dispatcher, and only when some tile matched.
        if (targetSection != null) {
            withContext(mainDispatcher) {
                FavoriteStateChangeHandler(this@SearchViewModel)()
            }
        }
    }

    /**
     * Tiles match when tile type, title, subtitle, image URL and thumbnail URL are all equal.
     * Because of the safe calls, two null tiles also match, as every field reads null on both
     * sides.
     */
    private fun sameTile(left: TileModel?, right: TileModel?): Boolean =
        (left?.item?.tileType == right?.item?.tileType
            && left?.item?.title == right?.item?.title
            && left?.item?.subtitle == right?.item?.subtitle
            && left?.item?.imageUrl == right?.item?.imageUrl
            && left?.item?.thumbnailUrl == right?.item?.thumbnailUrl)

    suspend fun buildHomeViewItems(
        context: Context,
        pojo: HomeTilesModel
    ) {
        val result = HomeCollectionResult(allowShimmer = false)
        val clientFeatures = repository.fetchClientFeatures(TAG, false)

        val sectionsMapped =
            pojo.filledSections.map { item ->
                item.itemSize = sizeUtils.computeTileGridSize(context, item)
                item.relatedTiles.forEach { tile ->
                    tile.item?.setFavorite(repository.isFavorite(tile))
                }
                item.toSection(clientFeatures)
            }

        // sections receives only the fetched sections; the recent-searches item added next goes
        // into result alone.
        sections.set(sectionsMapped)
        result.viewItems.addAll(sectionsMapped)
        addRecentSearchesSection(context, result)
        val isAuthenticated = repository.authUtil.isAuthenticated()
        // The page is stored before the switch to main, so it is already in place when
        // searchResponseCoroutine runs.
        latestResult.set(SearchViewState.DefaultLoaded(result, isAuthenticated))
        // Go back to main here after fetching data!
        withContext(mainDispatcher) {
            searchResponseCoroutine()
        }
    }

    /**
     * The section representation of recent searches.
     * @return  instance of [SectionModelNew] to represent the recent searches section
     */
    fun createRecentSearchSection(): SectionModelNew {
        // A null translation becomes an empty title, and itemsPerRaw is set to 1.
        val title: String? = LocalizationUtils.localize("::recent_search_section_title")
        return SectionModelNew(
            title = title.orEmpty(),
            types = "recentSearch"
        ).apply { itemsPerRaw = 1 }
    }

    /**
     * onResult, handleRecentSearch and showCollectionDetailView only post a state on the main
     * dispatcher; the view decides what to do with it.
     */
    override suspend fun onResult(result: NobexRequestResult) =
        withContext(mainDispatcher) {
            viewState.postValue(SearchViewState.SearchRequested(result))
        }

    override suspend fun handleRecentSearch(url: String) =
        withContext(mainDispatcher) {
            viewState.postValue(SearchViewState.SetSearchText(url))
        }

    override suspend fun loadPlayback(name: String, withAutoplay: Boolean) =
        withContext(mainDispatcher) {
            WebTileContinuation(this@SearchViewModel, name, withAutoplay).invoke()
        }

    override fun createItemAction(item: TileItemModel): TileShowPlaylist {
        val items = searchItems.get()?.items
        if (items != null && items.isNotEmpty()) {
            return TileShowPlaylist().apply {
                val mutableList = items
                    .filterIsInstance<SearchViewItem.SearchTileItem>()
                    .filter { it.tile.item?.show != null }
                    .toMutableList()
                // Only results with a show are kept, so indices in this list line up with shows.
                // Example: results [A with show, B without, C with show] and C tapped give shows
                // [A, C] and pos 1.
                val pos = mutableList.indexOfFirst { it.tile.item == item }
                shows = mutableList.mapNotNull { it.tile.item }.mapNotNull { it.show }
                    .toCollection(ArrayList())
                // An item that is not among the playable results starts the playlist at index 0.
                val startAt = if (pos < 0) {
                    0
                } else {
                    pos
                }
                seekTo(startAt)
            }
        }
        return super.createItemAction(item)
    }

    /**
     * This override only logs; the search page comes from buildHomeViewItems instead.
     */
    override suspend fun loadHome() {
        Log.d("APP_V3", ":$TAG: Do nothing", null)
    }

    override suspend fun showCollectionDetailView() = withContext(mainDispatcher) {
        viewState.postValue(SearchViewState.OpenCollectionDetails)
    }

    fun dispatchAction(action: ShimmerAction) {
        launch { proceedWithAction(action) }
    }

    /**
     * Keeps a recent-searches section at index 0 of result, filled with the stored queries.
     */
    fun addRecentSearchesSection(context: Context, result: HomeCollectionResult) {
        val recentSearches = repository.storageUtil.loadRecentSearches()
        // There are three cases: reuse a recent-searches section already first in the list;
        // otherwise create, size and insert a one-column section at index 0 when the stored
        // searches are valid; otherwise there is no section.
        val section: SectionModelNew? =
            if ((result.viewItems.firstOrNull() as? HomeViewItem.Section)?.section?.isRecentSearchesSection == true
            ) {
                Log.d("APP_V3", ":Recent searches section already exists. Get it", null)
                (result.viewItems[0] as? HomeViewItem.Section)?.section
            } else if (recentSearches.valid()) {
                Log.d("APP_V3", ":Recent searches section DOESN'T exists. Create a new one", null)
                createRecentSearchSection().apply {
                    itemSize = sizeUtils.computeTileGridSize(context, this)
                    result.viewItems.add(0, toSectionWithColumns(1))
                }
            } else null
        // A reused section keeps its old tiles when the stored searches are not valid. Otherwise
        // its tiles are replaced by one tile per query, in stored order, each typed
        // "recentSearch"; queries [jazz, news] give two tiles titled jazz and news.
        if (section != null && recentSearches.valid()) {
            Log.d("APP_V3", ":Clear recent searches relatedTiles and refill", null)
            section.relatedTiles.clear()
            recentSearches.queries.forEach { q ->
                section.relatedTiles.add(TileModel().apply {
                    item = TileItemModel().apply {
                        title = q
                        type = "recentSearch"
                    }
                })
            }
        }
    }

    /** The action that built the page last, as its helpers read and set it. */
    var action: ShimmerAction
        get() = lastAction
        set(value) {
            lastAction = value
        }

    /**
     * action, shimmerAction and initialAction all read lastAction, so setting either writable
     * alias changes what the other two return.
     */
    var shimmerAction: ShimmerAction
        get() = lastAction
        set(value) {
            lastAction = value
        }

    /** The action the screen starts with when its view is built again: the last one. */
    val initialAction: ShimmerAction
        get() = lastAction

    val subscriptionElementsLD: SingleLiveEvent<SearchViewState>
        get() = viewState

    fun broadcasterClick() = broadcasterClickJob(this)

    suspend fun searchHome() = requestDefaultHomePage()

    /** Searches [query]: at least two characters, and the previous search is cancelled. */
    suspend fun buildSearchQuery(context: Context, query: String) = RemoteSearchContinuation(query, this, context)()

    /** A recent search is searched again; any other tile plays. */
    fun onTileSelected(tile: TileModel, section: SectionModelNew?) {
        val item = tile.item ?: return
        // A tile with no item is ignored. A recent search posts SetSearchText with the tile's
        // title, and any other tile goes to onTileClick together with its section.
        if (item.tileType == TileType.RECENT_SEARCH) launch { handleRecentSearch(item.title) } else onTileClick(tile, section)
    }

    /** Turns a search home or search request's result into the page's items. */
    suspend fun handleSearchResponse(context: Context, response: NobexRequestResult) =
        SearchModelChangeContinuation(response, this, context)

    /** The page without a query: placeholders, then the search home. */
    suspend fun handleDefault(context: Context) {
        // The placeholder job is launched separately, so it runs alongside the request that
        // follows instead of delaying it.
        launch { SearchShimmeringJob(this@SearchViewModel, context).run() }
        requestDefaultHomePage()
    }

    /** Shows the results of the last query again. */
    suspend fun onSearchReady() = SearchResultCoroutine(this)()

    /**
     * sectionId is not used: any section request shows the last query's results again, on the main
     * dispatcher.
     */
    override suspend fun loadSection(sectionId: String) = withContext(mainDispatcher) { onSearchReady() }

    override suspend fun refreshHome() = requestDefaultHomePage()
}
