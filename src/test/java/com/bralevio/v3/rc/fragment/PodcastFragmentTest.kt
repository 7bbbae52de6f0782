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
        // The page may publish its sections once more after they first show (the podcasts' reply also reaches
        // its view model as a result), unfiltered: the query is then typed again, as a user would.
        val bees = listOf("Science Weekly", "The Life of Bees", "Science Weekly")
        idleUntil { texts(list) == bees || false.also { page.searchView.text = ""; page.searchView.text = "Bees" } }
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
