/*
 * Renders a SectionTileAdapter into a list with Robolectric and checks the tile views it creates.
 * Each test builds a SectionModelNew with `section` and passes it to `show`. `show` attaches the
 * adapter to a list in a new activity and returns the adapter with every laid-out row cast to
 * PodcastTileView. Clicks reach the shared `clicked` list through the adapter's tileClickListener,
 * so an assertion on it sees every click made earlier in the same test.
 */
package app.home

import android.util.Size
import android.view.View
import app.home.tiles.LargeTile
import app.home.tiles.MediumTile
import app.home.tiles.PodcastTileView
import app.home.tiles.RecentSearchTileView
import app.home.tiles.TwitterTileView
import app.util.DateFormatter
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Lists

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class SectionTileAdapterTest {

    /**
     * Titles of the tiles whose click reached the listener, in click order. JUnit creates a new
     * test instance for each test, so the list starts empty in every test.
     */
    private val clicked = mutableListOf<String>()

    /**
     * Each item is wrapped in a TileModel that takes the item's id. The section gets a fixed item
     * size of 300 by 400.
     */
    private fun section(types: String, perRow: Int, vararg tiles: TileItemModel) = SectionModelNew(
        title = "Section", types = types, itemsPerRaw = perRow, relatedTiles = tiles.map { TileModel(id = it.id, item = it) }.toMutableList()
    ).apply { itemSize = Size(300, 400) }

    /**
     * The cast fails the test if the adapter inflates a row that is not a PodcastTileView. The
     * listener records the item's title, and `!!` throws if a clicked tile has no item.
     */
    private fun show(section: SectionModelNew, placeholder: Boolean = false): Pair<SectionTileAdapter, List<PodcastTileView>> {
        val adapter = SectionTileAdapter().apply {
            this.section = section
            placeholderMode = placeholder
            tileClickListener = { clicked += it.item!!.title }
        }
        val list = Lists.show(Lists.activity(), adapter)
        return adapter to Lists.rows(list).map { it as PodcastTileView }
    }

    @Test
    fun aPlaceholderTileShowsNothingAndIsNotReportedWhileALoadedTileShowsItsItemAndReportsItsClick() {
        val section = section("collection", 2, TileItemModel("collection", "col-science", "Science Weekly", "Noa Bar"))
        // The same section is shown twice, first in placeholder mode and then loaded. The
        // placeholder's click must leave `clicked` empty, so only the later click is recorded.
        val (_, placeholders) = show(section, placeholder = true)
        assertEquals("", placeholders[0].podcastTitle.text.toString())
        placeholders[0].performClick()
        assertEquals(emptyList<String>(), clicked)

        val (_, tiles) = show(section)
        assertEquals("Science Weekly", tiles[0].podcastTitle.text.toString())
        assertEquals("Noa Bar", tiles[0].podcastSubtitle.text.toString())
        tiles[0].performClick()
        assertEquals(listOf("Science Weekly"), clicked)
    }

    @Test
    fun eachKindOfSectionGetsItsKindOfTile() {
        val item = TileItemModel("collection", "col-science", "Science Weekly", "Noa Bar")
        // The tile class is chosen by the section's types and its items per row. For "collection",
        // 2 per row yields LargeTile and 3 yields MediumTile.
        assertTrue(show(section("twitter", 2, item)).second[0] is TwitterTileView)
        assertTrue(show(section("recentSearch", 1, item)).second[0] is RecentSearchTileView)
        assertTrue(show(section("collection", 2, item)).second[0] is LargeTile)
        assertTrue(show(section("collection", 3, item)).second[0] is MediumTile)
    }

    @Test
    fun aSeeMoreTileOfATwitterSectionShowsItsSeeMoreCard() {
        val tile = show(section("twitter", 1, TileItemModel("see_more", "more", "More"))).second[0]
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.seeMoreContainer).visibility)
    }

    @Test
    fun aTweetShowsHowLongAgoItWasPostedAboveItsText() {
        // The time string uses the app's own DateFormatter pattern, so the adapter can parse it
        // back. Two days before now should then read "2 days ago".
        val twoDaysAgo = DateFormatter().format.format(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)))
        val tweet = TileItemModel("twitter", "tw-1", "Storm warning for the coast", subtitle = null, time = twoDaysAgo)
        // The default locale is set before the tile is rendered, so the relative time text is in
        // English.
        Locale.setDefault(Locale.US)
        val tile = show(section("twitter", 1, tweet)).second[0]
        assertEquals("2 days ago", tile.podcastTitle.text.toString())
        assertEquals("Storm warning for the coast", tile.podcastSubtitle.text.toString())
    }
}
