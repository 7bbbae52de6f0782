/*
 * Runs the whole app on a 360dp-wide, 2000dp-tall screen. startHome goes from the launcher to the
 * home list, whose first child is the hero and the rest section views. The tests then use the
 * bottom navigation, the mini player's bottom sheet and a change of device locale. Titles such as
 * "Talk Station" come from the test server's content.
 */
package com.bralevio.v3.rc.activity

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.fragment.HomeFragment
import com.bralevio.v3.rc.fragment.PodcastFragment
import com.bralevio.v3.rc.fragment.ProfileFragment
import com.bralevio.v3.rc.fragment.SearchFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hero.HeroView
import hero.SectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale
import testing.ScreenTest

/** The app from its launcher to the main screen, its bottom navigation and its player sheet. */
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class MainActivityTest : ScreenTest() {

    @Test
    fun theLauncherReachesTheHomePageWithTheServersContent() {
        val list = startHome().contentList!!
        val hero = list.getChildAt(0) as HeroView
        // Every child after the hero must be a SectionView, or the cast throws.
        val sections = (1 until list.childCount).map { list.getChildAt(it) as SectionView }
        assertEquals(listOf("Live", "New episodes", "Podcasts", "Broadcasters", "Links"), sections.map { it.sectionTitle.text.toString() })
        // The hero shows the show on air at the main station, as the station's live tile does, and the show before it.
        val live = texts(sections[0])
        assertEquals(live[live.indexOf("Talk Station") + 1], hero.heroTitle.text.toString())
        // The hero's last-played view starts with its heading and then an "All shows" link.
        assertEquals(listOf("Recently played show", "All shows"), texts(hero.lastPlayedView).take(2))
        assertTrue(texts(sections[1]).contains("Black Holes Explained"))
        assertTrue(texts(sections[2]).containsAll(listOf("Science Weekly", "Noa Bar")))
        assertTrue(texts(sections[3]).containsAll(listOf("Dana Levi", "Host of Night Talk")))
    }

    @Test
    fun theBottomNavigationOpensEachTabWithItsContent() {
        startHome()
        // Opens a tab and waits until its view shows the given texts; if any are missing, the
        // failure message lists what was shown.
        fun tab(id: Int, vararg content: String): Fragment {
            val page = openTab(id)
            val shown = waitForTexts(*content) { page.view!! }
            assertTrue("$page shows $shown", shown.containsAll(content.toList()))
            return page
        }
        assertTrue(tab(R.id.podcastFragment, "All podcasts", "Science Weekly", "Black Holes Explained") is PodcastFragment)
        assertTrue(tab(R.id.searchFragment, "Broadcasters", "Host of Night Talk", "Podcasts", "Science Weekly") is SearchFragment)
        val profile = tab(R.id.profileFragment, "Sign in to keep your favourites") as ProfileFragment
        // Signed out, the authorize container is hidden while the sign-in prompt text is shown.
        assertEquals(View.GONE, profile.authorizeContainer.visibility)
        assertTrue(tab(R.id.homeFragment, "Live", "Talk Station") is HomeFragment)
    }

    @Test
    fun theMiniPlayerOpensTheFullPlayer() {
        startHome()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.playerBottomSheetBehavior.state)
        activity.miniPlayerView.performClick()
        // The sheet reaches its expanded state asynchronously, so the state is polled before it is
        // asserted.
        idleUntil { activity.playerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.playerBottomSheetBehavior.state)
        // With the sheet expanded, the full player's root is visible and the bottom navigation is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rootContainer).visibility)
        assertEquals(View.GONE, activity.bottomNavigation.visibility)
    }

    @Test
    fun switchingTheDevicesLanguageBringsBackTheAppsOwnAndFetchesItsStringsAgain() {
        startHome()
        val fetched = server.requests.count { it == "localization" }
        // As Android does: the device's configuration changes, the app is told, the main screen is recreated.
        RuntimeEnvironment.setQualifiers("+fr-rFR")
        app.onConfigurationChanged(Configuration(app.resources.configuration))
        main.recreate()
        // The app puts back Hebrew in Israel and right-to-left layout in place of the device's
        // French.
        assertEquals(Locale("he", "IL"), app.resources.configuration.locales[0])
        assertEquals(View.LAYOUT_DIRECTION_RTL, app.resources.configuration.layoutDirection)
        // The strings are fetched again, counted against the fetches made before the change.
        assertTrue(idleUntil { server.requests.count { it == "localization" } > fetched })
        // The recreated main screen shows the home content again.
        assertTrue(waitForTexts("Live", "Talk Station").containsAll(listOf("Live", "Talk Station")))
    }
}
