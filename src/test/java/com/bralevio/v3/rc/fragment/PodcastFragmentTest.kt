package com.bralevio.v3.rc.fragment

import android.view.View
import com.bralevio.galatz.rc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class PodcastFragmentTest : ScreenTest() {

    @Test
    fun theSearchFieldKeepsTheMatchingEpisodesAndATileOpensItsCollection() {
        startHome()
        val page = openTab(R.id.podcastFragment) as PodcastFragment
        val list = page.view!!.findViewById<View>(R.id.contentList)
        waitForTexts("All podcasts", "Science Weekly", "History Hour", "Short Stories") { list }

        page.view!!.findViewById<View>(R.id.search_button).performClick()
        // The page filters its sections off the main thread and then shows the result.
        page.searchView.text = "Bees"
        val bees = listOf("Science Weekly", "The Life of Bees", "Science Weekly")
        idleUntil { texts(list) == bees }
        assertEquals(bees, texts(list))
        page.searchView.text = ""
        idleUntil { texts(list).first() == "All podcasts" }
        assertEquals("All podcasts", texts(list).first())

        click("History Hour", list)
        val collection = waitForPage<CollectionDetailsFragment>()
        waitForTexts("Lighthouses") { collection.view!! }
        assertEquals(listOf("History Hour", "Dana Levi", "The First Libraries"), texts(collection.view!!).take(3))
    }
}
