package app.viewmodel

import com.bralevio.v3.rc.pojomodel.ConfigStationModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.view.SwitcherState

/*
 * The view models' helpers, in the shapes their callers use them.
 */

/** The sections that hold tiles. */
val HomeTilesModel.filledSections: List<SectionModelNew>
    get() = getFilledSections()

val SectionModelNew.Companion.defaultScrollSection: SectionModelNew
    get() = SectionModelNew.getDefaultScrollSection()

/**
 * The home page's hero: the show on air ([showId], image, title, subtitle) and the item played before it on
 * the station ([stationState] says which switcher position that is).
 */
internal fun heroItem(
    stationState: SwitcherState,
    showId: String,
    showImgUrl: String,
    showTitle: String,
    showSubtitle: String,
    stationTitle: String,
    stationSubtitle: String,
    stationImgUrl: String?,
    stationModel: ConfigStationModel?
) = HomeViewItem.Hero(
    stationState,
    showId,
    showImgUrl,
    showTitle,
    showSubtitle,
    stationTitle,
    stationSubtitle,
    stationImgUrl,
    stationModel
)

internal suspend fun playTile(viewModel: HomeViewModel, model: TileItemModel, section: SectionModelNew?) =
    viewModel.playTile(model, section)

internal suspend fun liveStreamStationCoroutine(viewModel: HomeViewModel) = viewModel.requestLiveStreamStation()

internal suspend fun collectionDetailContinuation(viewModel: HomeViewModel) = CollectionDetailContinuation(viewModel)()

internal suspend fun broadcasterDetailCoroutine(viewModel: HomeViewModel) = BroadcasterDetailCoroutine(viewModel)()

/** A list section: [section]'s tiles in [numOfColumns] columns, with margins between tiles when [hasMargin]. */
internal fun sectionItem(id: String, section: SectionModelNew, numOfColumns: Int, hasMargin: Boolean) =
    HomeViewItem.Section(id, section, numOfColumns, hasMargin)

internal suspend fun buildDefaultSections(viewModel: PodcastViewModel, context: android.content.Context) =
    viewModel.buildDefaultSections(context)

internal suspend fun loadSectionItemSizes(viewModel: PodcastViewModel, context: android.content.Context) =
    viewModel.loadSectionItemSizes(context)

internal suspend fun podcastFavoriteStateCollector(viewModel: PodcastViewModel) =
    PodcastFavoriteStateCollector(viewModel).collectFavoriteState()

/**
 * The tile kinds under the names HandleTileClick gives them, as the tiles' types: an on-now tile is a
 * broadcaster (its station's live stream, or played), a dynamic collection a private one, a roll-on a
 * see-more tile (its section loads), a search tile a recent search.
 */
internal object Tile {
    object Type {
        val COLLECTION = app.model.TileType.PODCAST
        val LANGUAGE_LINKING = app.model.TileType.ON_DEMAND
        val FREQUENTLY_ASKED_QUESTIONS = app.model.TileType.LISTEN_AGAIN
        val ON_NOW = app.model.TileType.BROADCASTER
        val DYNAMIC_COLLECTION = app.model.TileType.PRIVATE_COLLECTION
        val SEARCH = app.model.TileType.RECENT_SEARCH
        val BROADCASTER = app.model.TileType.BROADCASTER_TEMPLATE
        val ROLL_ONS = app.model.TileType.SEE_MORE
    }
}

internal suspend fun appStateLogger(viewModel: ApplicationViewModel, state: com.bralevio.v3.rc.repository.request.params.arguments.events.AppState) =
    AppStateLogger(viewModel, state).log()

/** The device's volume, which the VOLUME event reports (kept in the event state's sequence field). */
var app.state.PlayerEventState.volume: Int
    get() = sequence
    set(value) {
        sequence = value
    }

/**
 * The podcast page's tile kinds under the names TileDetailHandler gives them, as the tiles' types: an artist
 * carousel tile is a broadcaster page, a URL link tile a collection (its page opens), a station, audio or
 * live tile a stream to play.
 */
internal object PodcastType {
    val ARTIST_CAROUSEL = app.model.TileType.BROADCASTER_TEMPLATE
    val PODCAST = app.model.TileType.PODCAST
    val URL_LINK = app.model.TileType.COLLECTION
    val STATION = app.model.TileType.RADIO
    val AUDIO = app.model.TileType.ON_DEMAND
    val LIVE = app.model.TileType.LIVE_STREAM
}

/** The item's favourite flag, set as the search page does. */
internal fun TileItemModel.setFavorite(favorite: Boolean) {
    isFavorite = favorite
}

/** The song played before the current one. */
val com.bralevio.v3.rc.pojomodel.song.PlayingSongModel.previousSong: com.bralevio.v3.rc.pojomodel.song.SongModel?
    get() = getPreviousSong()
