/*
 * Backs a schedule page that lists either recently played songs or listen-again shows grouped by
 * day. The two invalidate methods set the content type and request the endpoint that matches the
 * station kind. onResult turns each successful response into PodcastItem rows and posts them,
 * together with an empty or idle state, on the main dispatcher. The latest listen-again response
 * is also kept in shows and currentShows.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.model.HeroType as ContentType
import app.domain.ApiEndpoint
import app.logging.AppLogger
import collection.ActionState as ContentState
import app.model.PodcastItem
import app.presentation.LocalizationUtils
import app.repository.NobexRepository as ContentRepository
import app.repository.PlayerRepository
import app.state.SingleLiveEvent
import app.util.DateFormatter
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import player.playlist.ShowPlaylist
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import player.DrawerState

class SchedulePageViewModel(
    repository: ContentRepository,
    val playerRepository: PlayerRepository,
) : BaseViewModel(repository){

    companion object {
        /**
         * Splits an epoch-millisecond value into calendar fields in the default time zone. The
         * month is zero-based, as in Calendar. The result is the grouping key for shows, so two
         * instants on the same local day compare equal.
         */
        fun dateTimeStateOf(value: Long): DateTimeState {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = value
            return DateTimeState(
                year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH),
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK),
            )
        }
    }

    /**
     * Playlist built from the latest listen-again shows and replaced on each such response. It is
     * null until the first one arrives.
     */
    val currentShows = AtomicReference<ShowPlaylist?>(null)
    /**
     * Latest listen-again response model, set together with currentShows.
     */
    var shows: ShowsModel? = null

    /**
     * Both state and actionState return this one holder, so a value posted through either reaches
     * observers of both.
     */
    private val mutableState = SingleLiveEvent<ContentState>(ContentState.Idle)
    val state: SingleLiveEvent<ContentState>
        get() = mutableState

    /**
     * Rows shown on the page. It starts empty and each songs or shows response replaces it whole.
     */
    val mutableItems = MutableLiveData<List<PodcastItem>>(emptyList())
    val items: MutableLiveData<List<PodcastItem>>
        get() = mutableItems

    private val mutableContentType = MutableLiveData<ContentType>()
    val contentType: MutableLiveData<ContentType>
        get() = mutableContentType

    private val timestampFormatter =
        DateFormatter().format
    /**
     * Formats parsed start times as 24-hour hours and minutes in the default locale, such as
     * 18:05.
     */
    private val timeFormatter =
        SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Resets the player repository's playlist when this view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        playerRepository.resetPlaylist()
    }

    override suspend fun onResult(result: NobexRequestResult) {
        // Non-success results are dropped without notice, so the current items and state stay as
        // they were.
        if (result !is Success) return
        when (result.requestType) {
            ApiEndpoint.PLAYING_SONGS -> {
                val model = result.responseModel as? PlayingSongModel ?: return
                val items = arrayListOf<PodcastItem.PlaylistItem>()
                model.items.forEach {
                    val title = it.title
                    val description = it.artist
                    // Songs missing a title or artist are skipped, so the posted list can be
                    // shorter than model.items.
                    if (title != null && description != null) {
                        items.add(
                            PodcastItem.PlaylistItem(
                                title = title,
                                description = description,
                                imageUrl = it.imageUrl
                            )
                        )
                    }
                }
                // LiveData setValue must run on the main thread, hence the switch to the main
                // dispatcher.
                withContext(mainDispatcher) {
                    mutableItems.setValue(items)
                }
            }
            ApiEndpoint.LISTEN_AGAIN -> {
                val showsModel = result.responseModel as? ShowsModel ?: return
                shows = showsModel
                currentShows.set(ShowPlaylist(showsModel.shows))
                // An empty query keeps every show, so the whole response is grouped.
                val podcastItems = filterAndGroupShows("", showsModel.shows)
                withContext(mainDispatcher) {
                    mutableItems.setValue(podcastItems)

                    // An empty result shows a localized message with Idle's button instead of a
                    // blank list. Otherwise the state goes back to Idle.
                    if (podcastItems.isEmpty()) {
                        val title = LocalizationUtils.localize("::vib_podcast_was")
                        val description = LocalizationUtils.localize("::vib_upcoming_shows_app_13")
                        val emptyState = ContentState.Content(title, description, ContentState.Idle.button)
                        mutableState.setValue(emptyState)
                    } else {
                        mutableState.setValue(ContentState.Idle)
                    }
                }
            }
            else -> {
                // The request types at ordinals 2 and 3 are ignored without logging.
                val ordinal = result.requestType.ordinal
                // Any other request type is only logged, and nothing is posted.
                if (ordinal != 2 && ordinal != 3) {
                    AppLogger.info("Unsupported Request type:  ${result.requestType} for page $TAG")
                }
            }
        }
    }

    /**
     * Maps Calendar's day-of-week constants, Sunday 1 to Saturday 7, to localized names. Any other
     * value gives null, which drops that day's group.
     */
    private fun dateTimeStateToString(value: DateTimeState): String? {
        return when (value.dayOfWeek) {
            Calendar.SUNDAY -> LocalizationUtils.localize("::sunday")
            Calendar.MONDAY -> LocalizationUtils.localize("::monday")
            Calendar.TUESDAY -> LocalizationUtils.localize("::tuesday")
            Calendar.WEDNESDAY -> LocalizationUtils.localize("::wednesday")
            Calendar.THURSDAY -> LocalizationUtils.localize("::thursday")
            Calendar.FRIDAY -> LocalizationUtils.localize("::friday")
            Calendar.SATURDAY -> LocalizationUtils.localize("::saturday")
            else -> null
        }
    }

    /**
     * Returns "" for a null input, a null parse result or any thrown exception. A "Z" suffix is
     * rewritten to "+00:00" before parsing.
     */
    fun formatShowTime(startTime: String?): String {
        return startTime?.let {
            runCatching {
                val formattedStartTime = startTime.replace("Z", "+00:00")
                val date = timestampFormatter.parse(formattedStartTime) ?: return ""
                timeFormatter.format(date)
            }.getOrDefault("")
        } ?: ""
    }

    /**
     * The match is a case-sensitive substring test on the title.
     */
    fun filterAndGroupShows(query: String, shows: List<ShowModel.Show>): ArrayList<PodcastItem> {
        val filtered = arrayListOf<ShowModel.Show>()
        shows.forEach { show ->
            val matches = if (query.isNotEmpty()) {
                show.title.contains(query)
            } else {
                true
            }
            if (matches) {
                filtered.add(show)
            }
        }

        // Shows whose start time is null or fails to parse get a null key. groupBy keeps the order
        // of first appearance, so groups follow the input order rather than the date.
        val grouped = filtered.groupBy { show ->
            val startTime = show.startTime
            if (startTime != null) {
                runCatching {
                    val formattedStartTime = startTime.replace("Z", "+00:00")
                    val date = timestampFormatter.parse(formattedStartTime)
                    date?.time ?.let(::dateTimeStateOf)
                }.getOrNull()
            } else {
                null
            }
        }

        // Today's key is computed once per call and compared to each group by equality of all four
        // fields.
        val today = System.currentTimeMillis().let(::dateTimeStateOf)

        val podcastItems = arrayListOf<PodcastItem>()
        // Groups with a null key are dropped. Because the key holds the year, month and day, shows
        // on Mondays of two different weeks form two groups, and each is headed by the Monday
        // name.
        grouped.forEach { (group, shows) ->
            if (group != null) {
                val titleItem =
                    when (group) {
                        today -> PodcastItem.PodcastTitleItem(LocalizationUtils.localize("::today"))
                        else -> dateTimeStateToString(value = group)?.let(PodcastItem::PodcastTitleItem)
                    }
                // A group is emitted only when it has a title row. Its shows follow in input
                // order, each carrying its formatted start time.
                if (titleItem != null) {
                    podcastItems.add(titleItem)
                    shows.asSequence()
                        .map { show -> PodcastItem.ShowItem(show, formatShowTime(show.startTime)) }
                        .forEach(podcastItems::add)
                }
            }
        }
        return podcastItems
    }

    /**
     * The content type is set even when the station is not a show station, so the page switches
     * type although no fetch is made.
     */
    suspend fun invalidateShowStationContent() {
        withContext(mainDispatcher) {
            mutableContentType.setValue(ContentType.SHOW)
        }
        if (!repository.isShowStation()) return
        // The fetch is not forced.
        fetch(ApiEndpoint.LISTEN_AGAIN, force = false)
    }

    suspend fun invalidateSongStationContent() {
        withContext(mainDispatcher) {
            mutableContentType.setValue(ContentType.SONG)
        }
        // Mirrors the show case: a show station gets the SONG type but no songs request.
        if (repository.isShowStation()) return
        fetch(ApiEndpoint.PLAYING_SONGS, force = false)
    }

    /**
     * Day key for grouping, as built by dateTimeStateOf.
     */
    data class DateTimeState(
        val year: Int,
        val month: Int,
        val dayOfMonth: Int,
        val dayOfWeek: Int,
    )

    /** The page's state, as the screen posts Close to it. */
    val actionState: SingleLiveEvent<ContentState>
        get() = mutableState

    /** Requests the listen-again shows of the show station, or the songs of the song station. */
    fun start() = launch { ScheduleContentRequester(this@SchedulePageViewModel).requestContent() }

    /** Shows the shows whose title contains [query], grouped by day. */
    fun startSearchWithQuery(query: String) = launch { HandleSearchQueryCoroutine(this@SchedulePageViewModel, query)() }

    /** Plays the schedule from the show of [item] on. */
    fun selectShow(item: PodcastItem) = launch {
        // Section items are used as they are, show items go through ShowItemMapper, and any other
        // row kind ends the coroutine without action.
        val selected = when (item) {
            is PodcastItem.PodcastSectionItem -> item
            is PodcastItem.ShowItem -> ShowItemMapper(this@SchedulePageViewModel)(item.show)
            else -> null
        } ?: return@launch
        ShowSelectionHandler(this@SchedulePageViewModel, selected).handleShowSelected()
    }

    /** Opens or closes the player drawer. */
    fun setDrawerState(state: DrawerState) = setPlayerState(state)
}
