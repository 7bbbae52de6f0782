/*
 * Walks from a broadcaster tile on the home page to their details page, then from one of their
 * programmes to its collection page, and checks the texts the collection page leads with.
 */
package com.bralevio.v3.rc.fragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class BroadcasterDetailsFragmentTest : ScreenTest() {

    @Test
    fun tappingAProgrammeOpensItsEpisodes() {
        val home = startHome()
        click("Avi Cohen", section(home, "Broadcasters"))
        val page = waitForPage<BroadcasterDetailsFragment>()
        waitForTexts("Short Stories") { page.view!! }

        click("Short Stories", page.view!!)
        val collection = waitForPage<CollectionDetailsFragment>()
        val shown = waitForTexts("The Night Train", "A Garden in Winter") { collection.view!! }
        // Index 3 is left unchecked. In the order HomeFragmentTest's collection check shows, that
        // slot is the first episode's release day, which moves with the clock.
        assertEquals(listOf("Short Stories", "Avi Cohen", "The Night Train"), shown.take(3))
        assertEquals("A Garden in Winter", shown[4])
    }
}
