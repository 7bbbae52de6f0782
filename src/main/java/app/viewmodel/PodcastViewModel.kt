/*
 * Loads podcast sections, keeps the latest list in an atomic reference, turns it into a view state
 * for the screen, and starts playback when a tile is picked. Sections arrive in one of two ways:
 * loadSectionItemSizes fetches and sizes them, or onResult stores them and calls
 * invalidateViewItemState. That call rebuilds the shared collectionResult with favourites, column
 * count and margins. playTile reads the stored list, so it finds nothing until one of those paths
 * has filled it. Placeholder sections from buildDefaultSections are posted to the same view state
 * that real data later uses.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.repository.response.Failure
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import app.domain.ApiEndpoint
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.viewmodel.PodcastViewState as PodcastState
import app.state.SingleLiveEvent
import app.state.TileLayouts
import player.DrawerState
import player.PlayerAction
import playback.PlaybackState
import podcast.PodcastPlaybackCallback
import player.playlist.SectionPlaylist
import player.playlist.TileShowPlaylist
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastViewModel constructor(
    private val playerRepository: NobexPlayerRepository,
    repository: NobexRepository,
    val sizeUtils: TileLayouts
) : BaseViewModel(repository) {

    /**
     * Starts as an empty list and is replaced whole, never edited in place; readers always see one
     * complete list.
     */
    private val sections = AtomicReference<List<SectionModelNew>>(listOf())

    val mutableState = SingleLiveEvent<PodcastViewState>(PodcastViewState.InitialState)
    val state: SingleLiveEvent<PodcastViewState> = mutableState

    /**
     * viewState, and viewStateData below, return this same object, so a post here reaches every
     * observer of all three.
     */
    val mutableViewState = MutableLiveData<PodcastState>()
    val viewState: MutableLiveData<PodcastState> = mutableViewState

    /**
     * A single instance that invalidateViewItemState clears and refills on each call, so every
     * Loaded posted from there wraps this same object.
     */
    val collectionResult =
        PodcastCollectionResult()

    /**
     * Each section's size is computed on the main dispatcher. The list is stored only after every
     * section is sized, so playTile never sees a partly sized list.
     */
    suspend fun loadSectionItemSizes(context: Context) {

        val sections = providePodcasts().onEach { sectionModel ->
            sectionModel.itemSize = withContext(mainDispatcher) {
                sizeUtils.calculateSizeForModel(context, sectionModel)
            }
        }

        this.sections.set(sections)
    }

    suspend fun playTile(tileItemModel: TileItemModel) {

       // Picks the first section holding a tile whose item equals the chosen one. If no section
       // matches, nextPlaylist stays null and nothing plays.
       val section =  sections.get().firstOrNull { sectionModelNew ->
            sectionModelNew.relatedTiles.any { tileModelNew ->
                tileModelNew.item == tileItemModel
            }
        }

        val nextPlaylist: PlaybackState? = section?.run {

            // Podcast sections play the whole section, starting at the chosen tile
            if (types == "podcast") {
               SectionPlaylist(this, PodcastPlaybackCallback(repository)).apply {
                   // The section matched because some tile equals the item, so the index is never
                   // -1. For example, choosing the third tile seeks to 2.
                   seekTo(this@run.relatedTiles.indexOfFirst { it.item == tileItemModel })
               }
            } else {
              // Any other section type plays only the chosen tile, from position 0.
              TileShowPlaylist().apply {
                  setTileItem(tileItemModel)
                  seekTo(0)
              }
            }

        }

        nextPlaylist?.run {
            // The playlist is set before the drawer opens and the play action is sent, so the play
            // action applies to this playlist.
            playerRepository.initializePlaylist(this)
            repository.autoPlay = false
            setPlayerState(DrawerState.OPEN)
            handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
        }
    }

    suspend fun buildDefaultSections(context: Context) {
        val result = PodcastCollectionResult(allowShimmer = true, isUserAuthorised = false)

        // Builds four placeholder sections, each with four empty tiles and three items per row.
        // Their order values 0 to 3 become the ids "0" to "3".
        repeat(4) { index ->
            val defaultSection = SectionModelNew.getDefaultScrollSection().apply {
                this.relatedTiles.add(TileModel())
                this.relatedTiles.add(TileModel())
                this.relatedTiles.add(TileModel())
                this.relatedTiles.add(TileModel())
                this.itemsPerRaw = 3
                this.order = index
                this.itemSize = withContext(mainDispatcher) {
                    sizeUtils.calculateSizeForModel(context, this@apply)
                }
            }

            result.viewItems.add(
                sectionItem(
                    id = defaultSection.order.toString(),
                    section = defaultSection,
                    numOfColumns = 3,
                    hasMargin = false,
                )
            )
        }

        withContext(mainDispatcher) {
            viewState.postValue(
                PodcastState.Loaded(
                    result
                )
            )
        }
    }

    /**
     * Returns as soon as the coroutine is launched. Only a successful PODCAST_TILES_V3 response
     * holding a HomeTilesModel changes state; other endpoints, a null model or a Failure are
     * ignored. Sections stored here skip the item size calculation.
     */
    override suspend fun onResult(result: NobexRequestResult) {
        viewModelScope.launch {
            when (result) {
                is Success -> {

                    val requestType = result.requestType
                    val responseModel = result.responseModel ?: return@launch
                    when (requestType) {
                        ApiEndpoint.PODCAST_TILES_V3 -> {
                            val model = responseModel as? HomeTilesModel
                            model?.let { tilesModel ->
                                sections.set(tilesModel.filledSections)
                                invalidateViewItemState()
                            }
                        }
                        else -> {}
                    }
                }

                is Failure -> {}
            }
        }
    }

    suspend fun invalidateViewItemState() {
        // If client features are unavailable, no state is posted and the previous view state
        // stays.
        val features = repository.fetchClientFeatures(TAG, false) ?: return
        val sections = sections.get() ?: return

        collectionResult.viewItems.clear()
        collectionResult.allowShimmer = false
        collectionResult.isUserAuthorised = repository.authUtil.isAuthorised()
        collectionResult.favoriteStorageManager = repository.favoriteStorage
        // Each tile's favourite flag is refreshed before its section is added, so the posted items
        // show current favourites.
        sections.forEach { sectionModelNew ->

            sectionModelNew.relatedTiles.forEach { tileModelNew ->
                tileModelNew.item?.apply {
                    isFavorite = repository.isFavorite(tileModelNew)
                }
            }

            collectionResult.viewItems.add(
                sectionItem(
                    id = sectionModelNew.order.toString(),
                    section = sectionModelNew,
                    numOfColumns = features.numOfColumns,
                    hasMargin = features.tilesMarginEnabled
                )
            )
        }

        withContext(mainDispatcher) {
            mutableViewState.postValue(
                PodcastState.Loaded(
                    collectionResult
                )
            )
        }
    }

    /**
     * Fetches the podcast tiles and returns their filled sections.
     *
     * @return the sections, or an empty list when the request fails or has no sections
     */
    suspend fun providePodcasts(): List<SectionModelNew> {
        // A Failure and a response that is not a HomeTilesModel both give an empty list, so
        // callers can't tell an error from no sections.
        val result = fetch(ApiEndpoint.PODCAST_TILES_V3, false)
        return when (result) {
            is Success -> {
                val model = result.responseModel as? HomeTilesModel
                model?.filledSections ?: listOf()
            }
            is Failure -> {
                listOf()
            }
        }
    }

    /**
     * mutableState uses this nested type. viewState uses the imported PodcastState, whose Loaded
     * case carries a collection result.
     */
    sealed class PodcastViewState {
        object LoadedState : PodcastViewState()
        object InitialState : PodcastViewState()
        object ErrorState : PodcastViewState()
    }

    val viewStateData: MutableLiveData<PodcastState>
        get() = mutableViewState

    /** Shows placeholders, then the podcast sections sized for [context], and follows favourite changes. */
    fun updateViewState(context: Context) = launch { updateViewStateJob(this@PodcastViewModel, context) }

    /** A podcast or station plays; a broadcaster or a collection opens its page. */
    suspend fun openTileDetails(tile: TileModel) = TileDetailHandler(tile, this).handleTileDetailView()

    suspend fun playSectionTilePodcast(model: TileItemModel?) {
        // A null model is ignored.
        if (model != null) playTile(model)
    }

    suspend fun requestShimmerTiles(context: Context?) {
        // Without a context no placeholders are built, since sizing needs one.
        if (context != null) buildDefaultSections(context)
    }
}
