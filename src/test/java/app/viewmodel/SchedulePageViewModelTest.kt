/*
 * Covers the schedule page's view model. start() fetches the show station's past shows into items,
 * headed by a day title. filterAndGroupShows turns a list of shows and a title filter into day
 * headers, each followed by its shows with an HH:00 time. The second test builds its own shows so
 * the grouping can be checked exactly.
 */
package app.viewmodel

import app.model.PodcastItem
import app.presentation.LocalizationUtils
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The schedule page (SchedulePageFragment's view model) against the stand-in server. */
class SchedulePageViewModelTest : ViewModelTest() {

    @Test
    fun theShowStationsPastShowsAreListedUnderTheirDays() {
        register()
        val schedule = viewModel<SchedulePageViewModel>()
        schedule.start()
        // items already holds a list when this runs, so the wait is for that list to become
        // non-empty rather than for a value to be set.
        assertTrue(idleUntil { schedule.items.value!!.isNotEmpty() })
        val items = schedule.items.value!!
        assertTrue(items.first() is PodcastItem.PodcastTitleItem)
        val shows = items.filterIsInstance<PodcastItem.ShowItem>()
        // The listed shows keep the order and titles of schedule.shows, the list fetched from the
        // server.
        assertEquals(schedule.shows!!.shows.map { it.title }, shows.map { it.show.title })
        assertTrue(shows.all { it.time.matches(Regex("\\d\\d:00")) })
    }

    @Test
    fun showsAreGroupedByTheirDayAndFilteredByTitle() {
        val schedule = viewModel<SchedulePageViewModel>()
        // Starts from midnight today in the default zone, so shows at yesterday 22:00, today 07:00
        // and today 12:00 fall into exactly two days whatever time the test runs.
        val today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        val yesterday = today.minusDays(1)
        // The start time is written with its numeric offset, and a null start leaves startTime
        // null.
        fun show(title: String, start: ZonedDateTime?) =
            ShowModel.Show(title = title, startTime = start?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")))
        val shows = listOf(
            show("Late News", yesterday.plusHours(22)),
            show("Morning News", today.plusHours(7)),
            show("No Time", null),
            show("Midday Talk", today.plusHours(12)),
        )
        // Yesterday's header is the localization key "::" plus its English weekday in lower case,
        // such as "::monday", while today's is "::today".
        val weekday = "::" + yesterday.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH).lowercase()
        // The show with no start time is dropped. The others are grouped in list order, with one
        // header before each day's shows.
        assertEquals(
            listOf(
                PodcastItem.PodcastTitleItem(LocalizationUtils.localize(weekday)),
                PodcastItem.ShowItem(shows[0], "22:00"),
                PodcastItem.PodcastTitleItem(LocalizationUtils.localize("::today")),
                PodcastItem.ShowItem(shows[1], "07:00"),
                PodcastItem.ShowItem(shows[3], "12:00"),
            ),
            schedule.filterAndGroupShows("", shows)
        )
        // The filter "Morning" keeps only the matching title, and yesterday, left with no show,
        // loses its header too.
        assertEquals(
            listOf(PodcastItem.PodcastTitleItem(LocalizationUtils.localize("::today")), PodcastItem.ShowItem(shows[1], "07:00")),
            schedule.filterAndGroupShows("Morning", shows)
        )
    }
}
