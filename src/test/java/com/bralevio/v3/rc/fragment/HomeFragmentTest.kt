package com.bralevio.v3.rc.fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import hero.HeroView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

/** The home page's tiles and hero open the pages and the player they lead to. */
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class HomeFragmentTest : ScreenTest() {

    /** The day [daysAgo] days back as the episode rows show it (day and month, in the app's language). */
    private fun day(daysAgo: Long) =
        SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)))

    @Test
    fun aCollectionTileOpensItsEpisodesWithTheDayEachWasReleased() {
        val home = startHome()
        click("Science Weekly", section(home, "Podcasts"))
        val page = waitForPage<CollectionDetailsFragment>()
        assertEquals(
            listOf("Science Weekly", "Noa Bar", "Black Holes Explained", day(1), "The Life of Bees", day(8), "Deep Sea Voices", day(15)),
            waitForTexts("Deep Sea Voices") { page.view!! }
        )
    }

    @Test
    fun aBroadcasterTileOpensTheirProgrammesAndEpisodes() {
        val home = startHome()
        click("Dana Levi", section(home, "Broadcasters"))
        val page = waitForPage<BroadcasterDetailsFragment>()
        val shown = waitForTexts("History Hour", "The First Libraries", "Roads of Salt", "Lighthouses") { page.view!! }
        assertTrue(shown.toString(), shown.containsAll(listOf("History Hour", "The First Libraries", "Roads of Salt", "Lighthouses")))
    }

    @Test
    fun theHerosPlayButtonOpensThePlayerAndItsSeeMoreTheSchedule() {
        val home = startHome()
        val hero = home.contentList!!.getChildAt(0) as HeroView
        hero.playPauseBroadcaster.playPauseParent.performClick()
        idleUntil { activity.playerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.playerBottomSheetBehavior.state)

        hero.lastPlayedView.seeMoreContainer.performClick()
        val page = waitForPage<SchedulePageFragment>()
        val shown = waitForTexts("Night Talk", "00:00", "Morning Edition", "06:00") { page.view!! }
        assertTrue(shown.toString(), shown.containsAll(listOf("Night Talk", "00:00", "Morning Edition", "06:00")))
    }
}
