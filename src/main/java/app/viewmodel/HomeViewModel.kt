/*
 * Builds the home page as one hero item followed by tile sections and publishes it through
 * uiState. Network results come in through onResult. Home tiles are passed on as a
 * TilesState.Tiles event. Show and recently-played results are stored in stationContent, and each
 * one triggers updateHero, which rebuilds the hero and calls onHomeChanged. onHomeChanged merges
 * the hero and sections on the main dispatcher and publishes only when something changed or a
 * refresh is forced. Tapping a tile builds a playlist, opens the player drawer and starts
 * playback.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralevio.v3.rc.pojomodel.ConfigStationModel
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.RecentlyPlayedModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.pojomodel.station.StationContent
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import com.bralevio.v3.rc.view.SwitcherState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import player.DrawerState
import player.PlayerAction
import player.playlist.SectionPlaylist
import player.playlist.TileShowPlaylist
import podcast.PodcastPlaybackCallback
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.domain.ApiEndpoint.PLAYING_SONGS as CURRENT_PLAYED_SONG
import app.domain.ApiEndpoint.SONG_CURRENT_SHOW as CURRENT_SHOW
import app.domain.ApiEndpoint.HOME_TILES_V3 as HOME
import app.domain.ApiEndpoint.LISTEN_AGAIN as RECENT_PLAYED_SHOWS
import app.domain.ApiEndpoint.SHOW_CURRENT_SHOW as SHOW_INFO
import app.state.DateParser
import app.state.SingleLiveEvent
import app.state.TileLayouts
import viewstate.HomeViewState as HomeUiState
import viewstate.ActionState as TilesState
import app.logging.AppLogger as Log2
import android.content.Context
import app.model.HeroType
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.launch

class HomeViewModel constructor(
        repository: NobexRepository,
        private val dateUtils: DateParser,
        val playerRepository: NobexPlayerRepository,
        val sizeUtils: TileLayouts
) : BaseViewModel(repository) {

    /**
     * Holds the current sections. playTile searches it to find a tapped tile's section, and
     * onHomeChanged appends it after the hero. The sections property exposes this same reference.
     */
    private val sectionsAtomic = AtomicReference<List<HomeViewItem.Section>>(emptyList())
    /**
     * Stays null until updateHero finds a show for a known station. While it is null,
     * onHomeChanged publishes nothing unless forced.
     */
    private val hero = AtomicReference<HomeViewItem.Hero?>()
    /**
     * Starts as Loading, which never compares equal to new content, so the first forced or
     * hero-bearing update always publishes.
     */
    val uiState = MutableLiveData<HomeUiState>(HomeUiState.Loading)
    var pendingCount = 0

    var stationContent = StationContent()
    val uiStateView = uiState as LiveData<HomeUiState>
    val tilesState = SingleLiveEvent<TilesState>(TilesState.Idle)
    val tilesStateView = tilesState as LiveData<TilesState>

    /**
     * If smn is null, the section is found by matching the model by equality against every
     * section's relatedTiles. When no section contains it, the method returns and nothing plays.
     */
    suspend fun playTile(model: TileItemModel, smn: SectionModelNew?) {
        val section = smn ?: sectionsAtomic.get()
                .find { section -> section.section.relatedTiles.any { it.item == model } }
                ?.section ?: return
        // A podcast section becomes a playlist of the whole section, positioned at the tapped
        // tile. If the tile is third in relatedTiles, playback starts with seekTo(2).
        val playlist = if (section.types == "podcast") {
            SectionPlaylist(section, PodcastPlaybackCallback(repository)).apply {
                seekTo(section.relatedTiles.indexOfFirst { it.item == model })
            }
        } else {
            // Any other section type plays only the tapped tile, starting at position 0.
            TileShowPlaylist().apply {
                setTileItem(model)
                seekTo(0)
            }
        }
        // The playlist is installed before autoPlay is cleared, the drawer is opened and PLAY is
        // sent, so the play action acts on this playlist.
        playerRepository.initializePlaylist(playlist)
        repository.autoPlay = false
        setPlayerState(DrawerState.OPEN)
        handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
    }

    /**
     * Results that are not Success, or that have no response model, are dropped.
     */
    override suspend fun onResult(result: NobexRequestResult) {
        if (result !is Success) {
            return
        }
        val requestType = result.requestType
        val responseModel = result.responseModel ?: return
        when (requestType) {
            HOME -> {
                // Switches to the main dispatcher before the value is assigned directly.
                withContext(mainDispatcher) {
                    tilesState.value = TilesState.Tiles(responseModel as HomeTilesModel)
                }
            }
            // Both endpoints write the same field, so the result that arrives last decides which
            // branch updateHero takes: ShowsModel or PlayingSongModel.
            RECENT_PLAYED_SHOWS, CURRENT_PLAYED_SONG -> {
                stationContent.recentlyPlayed = responseModel
                updateHero()
            }
            SHOW_INFO, CURRENT_SHOW -> {
                // The cast assumes both show endpoints return a ShowModel.
                stationContent.show = responseModel as ShowModel
                Log.d("NOBEX_V3", ":$tag: $requestType show received: ${stationContent.show}", null)
                updateHero()
            }
            else -> {
                Log2.logCrashlytics(
                        "",
                        ':',
                        "HomeTilesViewModel: Ignored request if type: $requestType",
                        "NOBEX_V3",
                        null
                )
            }
        }
    }

    private suspend fun updateHero() {
        // If the current station id matches no configured station, the method returns before
        // touching the hero or the page.
        val stationId = repository.storageUtil.currentStationId()
        val station = repository.getStations()
                .map { it as ConfigStationModel? }
                .firstOrNull { it?.stationId == stationId } ?: return
        // When stationContent has no show, or the show has no show info, the hero is reset to
        // null.
        hero.set(stationContent.show?.show?.let { showInfo ->
            val recentlyPlayed =
                    when (val model = stationContent.recentlyPlayed) {
                        is ShowsModel -> {
                            val previousShow = model.getPreviousShow(dateUtils)
                            RecentlyPlayedModel(
                                    switcherState = SwitcherState.SongState,
                                    title = previousShow?.title,
                                    subtitle = previousShow?.subtitle,
                                    imgUrl = previousShow?.imageUrl
                            )
                        }
                        is PlayingSongModel -> {
                            val previousSong = model.previousSong
                            RecentlyPlayedModel(
                                    switcherState = SwitcherState.ShowState,
                                    title = previousSong?.title,
                                    subtitle = previousSong?.artist,
                                    imgUrl = previousSong?.imageUrl
                            )
                        }
                        else -> RecentlyPlayedModel(switcherState = SwitcherState.SongState)
                    }
            // A missing show id, show image or station text becomes an empty string. The show
            // title, show subtitle and station image are passed through unchanged.
            heroItem(
                    stationState = recentlyPlayed.switcherState,
                    showId = showInfo.showId.orEmpty(),
                    showImgUrl = showInfo.imageUrl.orEmpty(),
                    showTitle = showInfo.title,
                    showSubtitle = showInfo.subtitle,
                    stationTitle = recentlyPlayed.title.orEmpty(),
                    stationSubtitle = recentlyPlayed.subtitle.orEmpty(),
                    stationImgUrl = recentlyPlayed.imgUrl,
                    stationModel = station
            )
        })
        onHomeChanged(false)
    }

    private suspend fun onHomeChanged(force: Boolean) {
        // Each call builds a new result, and it is compared with the published Content using ==.
        val item = HomeCollectionResult(allowShimmer = false)
        withContext(Dispatchers.Main) {
            val heroItem = hero.get()
            if (heroItem != null) item.viewItems.add(heroItem)
            item.viewItems += sectionsAtomic.get()
            val uiStateValue = uiState.value
            // Only current Content can match. Loading, or no value yet, always counts as changed.
            val isSame = when (uiStateValue) {
                is HomeUiState.Content -> uiStateValue.data == item
                HomeUiState.Loading -> false
                null -> false
            }
            // This reads as (hero present and changed) or force. With no hero and force false the
            // page is left alone. With force true it is published even without a hero, using
            // sections only.
            if (heroItem != null && !isSame || force) {
                Log2.logCrashlytics("", ':', "$tag: Data changed. Update Home page", "NOBEX_V3", null)
                // post data to a View if is needs
                uiState.value = HomeUiState.Content(item, repository.authUtil.currentUser())
            } else {
                Log2.logCrashlytics("", ':', "$tag: No need to update. Data was not changed", "NOBEX_V3", null)
            }
        }
    }

    /**
     * Returns the live reference rather than a snapshot, so whatever is set through it is seen by
     * later playTile and onHomeChanged calls.
     */
    val sections: AtomicReference<List<HomeViewItem.Section>>
        get() = sectionsAtomic

    /**
     * Lets other code republish the page after it changes the sections. Passing true skips the
     * change check.
     */
    suspend fun notifyHomeChanged(force: Boolean) = onHomeChanged(force)

    init {
        // The hero follows the selected station, and the tiles the favourites.
        launch { StationStateObserver(this@HomeViewModel).run() }
        launch { likeStatusObserverJob(this@HomeViewModel) }
    }

    /** Requests the home tiles; they come back through [onResult] as [TilesState.Tiles]. */
    fun loadHome() = launch { RequestHomeTilesCoroutine(this@HomeViewModel)() }

    /** Shows a placeholder page while the home tiles load. */
    fun loadShimmerTiles(context: Context) = launch { HomeShimmerTilesCoroutine(this@HomeViewModel, context)() }

    /** Sizes and maps the loaded tiles into the page's sections. */
    fun updateTiles(model: BaseRefreshModel, context: Context) =
        launch { HomeTilesChangeContinuation(model, this@HomeViewModel, context) }

    /** The hero's station switch: the show station or the song station. */
    fun switchViewType(viewType: HeroType) = launch {
        when (viewType) {
            HeroType.SHOW -> switchShowStationJob(this@HomeViewModel)
            HeroType.SONG -> switchSongStationJob(this@HomeViewModel)
        }
    }

    /**
     * Runs the click handling in a new coroutine, so this call returns before the click is
     * handled.
     */
    fun handleTileClick(tile: TileModel, section: SectionModelNew?) =
        launch { handleTileClickJob(this@HomeViewModel, tile, section) }

    /**
     * A null model is ignored, so no playback starts.
     */
    suspend fun playSectionTilePodcast(model: TileItemModel?, section: SectionModelNew?) {
        if (model != null) playTile(model, section)
    }

    val tileLayouts: TileLayouts
        get() = sizeUtils
}
