/*
 * Taps the home page's tiles, hero and links, and checks where each leads: detail pages, the
 * schedule, the players, web pages, and a push message's deep link. Every test starts through
 * ScreenTest's startHome or startApp. It then waits on page texts, the test server's events or
 * player state by polling rather than by fixed delays, so asynchronous loading and device time can
 * catch up. The scroll test and the push test also step outside normal taps: one republishes the
 * view model's state, the other replaces the main activity.
 */
package com.bralevio.v3.rc.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.os.Looper
import app.state.LocalSettings
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.activity.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hero.HeroView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        // The expected days come from day(), which formats the device clock minus 1, 8 and 15
        // days. If the run is on day D, the rows must read D-1, D-8 and D-15, so the served
        // release times have to follow the same clock.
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
        // containsAll ignores the order in which the page lays these out. Passing the shown list
        // as the message prints everything seen when the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("History Hour", "The First Libraries", "Roads of Salt", "Lighthouses")))
    }

    @Test
    fun theHerosPlayButtonOpensThePlayerAndItsSeeMoreTheSchedule() {
        val home = startHome()
        // The list's first child is taken as the hero. The cast fails if another row comes first.
        val hero = home.contentList!!.getChildAt(0) as HeroView
        hero.playPauseBroadcaster.playPauseParent.performClick()
        // idleUntil's result is ignored here. The assertEquals that follows is what reports a
        // timeout.
        idleUntil { activity.playerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.playerBottomSheetBehavior.state)

        hero.lastPlayedView.seeMoreContainer.performClick()
        val page = waitForPage<SchedulePageFragment>()
        val shown = waitForTexts("Night Talk", "00:00", "Morning Edition", "06:00") { page.view!! }
        assertTrue(shown.toString(), shown.containsAll(listOf("Night Talk", "00:00", "Morning Edition", "06:00")))
    }

    @Test
    fun aLiveTilePlaysItsStationInTheMiniPlayer() {
        val home = startHome()
        click("Music Station", section(home, "Live"))
        // The station's onPlay event is matched by the station id the test server gives this tile.
        // Playback starts as device time passes, hence stepUntil with a long timeout.
        assertTrue("onPlay for the station", stepUntil(timeoutMs = 30_000) { server.events("onPlay").any { it.args["stationId"] == "91328" } })
        // The on-air text is taken as the text right after the tile's title in the Live section.
        // The mini player must then show that same text.
        val onAir = texts(section(home, "Live")).let { it[it.indexOf("Music Station") + 1] }
        assertTrue(waitForTexts(onAir) { activity.miniPlayerView }.contains(onAir))
    }

    @Test
    fun linkTilesOpenInTheAppsWebViewOrOutsideIt() {
        val home = startHome()
        click("Help", section(home, "Links"))
        // An in-app link starts WebViewActivity carrying the URL as an extra. An outside link
        // below goes out as an ACTION_VIEW intent with the URL as its data.
        assertEquals("${server.baseUrl}page/help", started(WebViewActivity::class.java)!!.getStringExtra("web.view.fragment.url.key"))
        click("Our website", section(home, "Links"))
        assertEquals("${server.baseUrl}page/website", started { it.action == Intent.ACTION_VIEW }!!.dataString)
    }

    /** On a screen that shows only the first rows of the home page. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp-xhdpi")
    fun theHomePageKeepsItsPlaceWhenItsContentIsPublishedAgain() {
        startApp()
        val home = waitForPage<HomeFragment>()
        val list = home.contentList!!
        // check throws with this message if the sections are not shown within 20 seconds, before
        // any scrolling is tried.
        check(idleUntil(20_000) { texts(list).contains("Live") }) { "the home page did not show its sections" }
        // Scrolls by 3 pixels. If republishing rebuilt or reset the list, the offset checked below
        // would no longer be 3.
        list.scrollBy(0, 3)
        idle()
        // The page's content is published again, as the home page's refreshes do.
        home.viewModelLazy.uiState.let { it.value = it.value }
        idle()
        assertEquals(3, list.computeVerticalScrollOffset())
    }

    @Test
    fun aPushMessagesLinkOpensItsCollectionAndPlaysTheEpisode() {
        startHome()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val episode = "${server.baseUrl}audio/ep-stories-2.wav"
        // The message id "m7" goes with notification id 7, which is what getNotification(7) looks
        // up next.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).putExtra("message",
            """{"msgID":"m7","topicID":"news","title":"New episode","text":"A Garden in Winter","clickurl":"$episode","stationid":"91346"}"""))
        idle()
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(7)
        // The user taps the notification: the main screen opens on its intent.
        main.pause().stop().destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().visible()
        val page = waitForPage<CollectionDetailsFragment>()
        assertTrue(waitForTexts("A Garden in Winter") { page.view!! }.contains("The Night Train"))
        // The page picks the link's episode a moment after it shows: the device's clock runs meanwhile.
        assertTrue("the episode plays", idleUntil {
            // Each poll advances the main looper's clock by 100 ms, so work the page posts with a
            // delay gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            server.events("onPlay").any { it.args["onDemandShowURL"] == episode }
        })
        // Once the link's episode plays, the stored deep link must be cleared.
        assertNull(inject<LocalSettings>().deepLinkModel)
    }
}
