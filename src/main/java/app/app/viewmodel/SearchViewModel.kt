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
import presentation.toSection
import presentation.toSectionWithColumns
import repository.PlayerRepository
import repository.MainRepository
import search.SearchViewState
import app.state.TileLayouts
import app.state.SingleLiveEvent
import player.playlist.TileShowPlaylist
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

internal class SearchViewModel(
    playerRepository: PlayerRepository,
    repository: MainRepository,
    val sizeUtils: TileLayouts
) : ItemHandlerViewModel(repository, playerRepository) {

    // ============ Public State Flows ============

    private val viewState = SingleLiveEvent<SearchViewState>(SearchViewState.Idle)
    val stateFlow: SingleLiveEvent<SearchViewState> = viewState

    private val latestResult = AtomicReference<SearchViewState.HomeLoadedState>()
    private val pendingResult = AtomicReference<SearchViewState.HomeLoadedState>()

    private val searchItems = AtomicReference<SearchViewState.ListLoadedState>()
    private val pendingSearchItems = AtomicReference<SearchViewState.ListLoadedState>()

    private var lastAction: ShimmerAction = ShimmerAction.Initial

    // ============ Initialization ============

    init {
        launch { ObserveFavoriteStateJob(this@SearchViewModel)() }
    }

    /**
     * Refreshes the favorite flag of the first shown tile that matches the repository's current tile.
     */
    private suspend fun updateSelectedTile() {
        val selectedTile = repository.getCurrentTile()
        var targetSection: HomeViewItem.Section? = null
        // Requires latestResult to have been set by buildHomeViewItems; only sections are
        // searched, and other view items are skipped.
        for (item in latestResult.get().result.viewItems) {
            if (item is HomeViewItem.Section) {
                // A section with no matching tile continues to the next one. The first match
                // across all sections gets its favorite flag refreshed, and the loop stops there.
                item.section.relatedTiles.firstOrNull { sameTile(it, selectedTile) }?.also { tile ->
                    targetSection = item
                    tile.item?.setFavorite(repository.isFavorite(tile))
                } ?: continue
                break
            }
        }
        // The change handler runs on the main dispatcher only when some tile matched.
        if (targetSection != null) {
            withContext(mainDispatcher) {
                FavoriteStateChangeHandler(this@SearchViewModel)()
            }
        }
    }

    /**
     * Tiles match on five item fields. Two tiles whose items are both null compare equal, because
     * every field is then null on both sides.
     */
    private fun sameTile(left: TileModel?, right: TileModel?): Boolean =
        (left?.item?.tileType == right?.item?.tileType
            && left?.item?.title == right?.item?.title
            && left?.item?.subtitle == right?.item?.subtitle
            && left?.item?.imageUrl == right?.item?.imageUrl
            && left?.item?.thumbnailUrl == right?.item?.thumbnailUrl)

    private suspend fun buildHomeViewItems(
        context: Context,
        pojo: HomeTilesModel
    ) {
        val result = HomeCollectionResult()
        val clientFeatures = repository.fetchClientFeatures(TAG, false)

        // Grid size and favorite flags are set on each section model before toSection converts it.
        val sectionsMapped =
            pojo.filledSections.map { item ->
                item.itemSize = sizeUtils.computeTileGridSize(context, item)
                item.relatedTiles.forEach { tile ->
                    tile.item?.setFavorite(repository.isFavorite(tile))
                }
                item.toSection(clientFeatures)
            }

        // sections receives only the fetched sections. The recent-searches section is added to
        // result afterwards.
        sections.set(sectionsMapped)
        result.viewItems.addAll(sectionsMapped)
        addRecentSearchesSection(context, result)
        val isAuthenticated = repository.authUtil.isAuthenticated()
        // Stored before switching to the main dispatcher, so it is set before
        // SearchResponseCoroutine runs.
        latestResult.set(SearchViewState.HomeLoadedState(result, isAuthenticated))
        // Go back to main here after fetching data!
        withContext(mainDispatcher) {
            SearchResponseCoroutine(this@SearchViewModel)()
        }
    }

    /**
     * The section representation of recent searches.
     * @return  instance of [SectionModelNew] to represent the recent searches section
     */
    private fun createRecentSearchSection(): SectionModelNew {
        // The localized title may be null; SectionModelNew takes a nullable name.
        val title: String? = LocalizationUtils.localize("::recent_search_section_title")
        return SectionModelNew(
            name = title,
            noborder = false,
            type = "recentSearch"
        ).apply { itemsPerRaw = 1 }
    }

    override suspend fun onRemoteRequestStateChanged(result: NobexRequestResult) =
        withContext(mainDispatcher) {
            viewState.postValue(SearchViewState.ResultState(result))
        }

    override suspend fun handleRecentSearch(url: String) =
        withContext(mainDispatcher) {
            viewState.postValue(SearchViewState.RecentSearchState(url))
        }

    override suspend fun loadPlayback(name: String, withAutoplay: Boolean) =
        withContext(mainDispatcher) {
            WebTileContinuation(this@SearchViewModel, name, withAutoplay).invoke()
        }

    /**
     * Falls back to the base action when no search list is loaded or it is empty.
     */
    override fun createItemAction(item: TileItemModel): TileShowPlaylist {
        val items = searchItems.get()?.items
        if (items != null && items.isNotEmpty()) {
            return TileShowPlaylist().apply {
                val mutableList = items
                    .filterIsInstance<SearchViewItem.SearchTileItem>()
                    .filter { it.tile.item?.show != null }
                    .toMutableList()
                // pos indexes the filtered list. shows is mapped from that same list, where every
                // item and show is non-null, so indices line up. For example, with A(show), B(no
                // show), C(show), clicking C gives [A, C], pos 1 and seekTo(1).
                val pos = mutableList.indexOfFirst { it.tile.item == item }
                shows = mutableList.mapNotNull { it.tile.item }.mapNotNull { it.show }
                    .toMutableList()
                // indexOfFirst returns -1 when the clicked item is absent, so playback starts at
                // 0.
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

    override suspend fun loadHome() {
        // Overridden as a no-op that only logs.
        Log.d("APP_V3", ":$TAG: Do nothing", null)
    }

    override suspend fun showCollectionDetailView() = withContext(mainDispatcher) {
        viewState.postValue(SearchViewState.CollectionDetail)
    }

    fun dispatchAction(action: ShimmerAction) {
        // Each call launches its own coroutine; earlier ones are not cancelled.
        launch { ProceedWithSearchAction(action, this@SearchViewModel)() }
    }

    /**
     * An existing recent-searches section must be the first view item to be reused. A new one is
     * created and inserted at index 0 with one column only when recent searches are valid.
     */
    private fun addRecentSearchesSection(context: Context, result: HomeCollectionResult) {
        val recentSearches = repository.storageUtil.loadRecentSearches()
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
        // If searches are invalid, an existing section is left untouched.
        if (section != null && recentSearches.valid()) {
            Log.d("APP_V3", ":Clear recent searches relatedTiles and refill", null)
            // Cleared before refilling so repeated calls don't duplicate queries.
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
}
