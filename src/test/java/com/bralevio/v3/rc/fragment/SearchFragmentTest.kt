/*
 * Checks the search tab two ways. A typed query lists matching broadcasters that open their page.
 * An OpenUrl state that no installed app can handle must leave the page in place.
 */
package com.bralevio.v3.rc.fragment

import android.view.View
import app.viewmodel.SearchViewModel
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.view.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ScreenTest
import viewstate.SearchViewState

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class SearchFragmentTest : ScreenTest() {

    @Test
    fun aQueryListsTheMatchingBroadcastersAndOneOpensTheirPage() {
        startHome()
        val page = openTab(R.id.searchFragment) as SearchFragment
        page.view!!.findViewById<SearchView>(R.id.searchField).text = "Noa"
        val results = page.view!!.findViewById<View>(R.id.searchResultList)
        // Comparing with a one-element list also proves that no other result matches "Noa".
        assertEquals(listOf("Noa Bar"), waitForTexts("Noa Bar") { results })

        click("Noa Bar", results)
        val broadcaster = waitForPage<BroadcasterDetailsFragment>()
        waitForTexts("Science Weekly", "Black Holes Explained") { broadcaster.view!! }
        assertTrue(texts(broadcaster.view!!).containsAll(listOf("Science Weekly", "Black Holes Explained")))
    }

    @Test
    fun aLinkThatNoInstalledAppOpensLeavesTheSearchPageShowing() {
        startHome()
        val page = openTab(R.id.searchFragment) as SearchFragment
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that nothing resolves, as on a device without a matching app.
        shadowOf(app).checkActivities(true)
        (page.getViewModel() as SearchViewModel).viewState.value = SearchViewState.OpenUrl("${server.baseUrl}page/website", false)
        idle()
        // The page is still resumed, so the failed start neither crashed nor navigated away.
        assertTrue(page.isResumed)
    }
}
