/*
 * Tests HomeSectionsAdapter, whose rows are SectionView instances, each holding a nested list of
 * its section's tiles. A click on a tile in a nested list reaches the adapter's SectionListener
 * together with the section the tile belongs to.
 */
package ad

import android.util.Size
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import hero.SectionView
import listeners.SectionListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Lists
import testing.ScreenTest.Companion.texts

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class HomeSectionsAdapterTest {

    /**
     * A scrolling podcast section with two items per row and a fixed item size. Each tile's id and
     * title are the given string and its subtitle is the section title, which is why the section
     * title follows every tile in texts.
     */
    private fun section(title: String, vararg tiles: String) = HomeViewItem.Section(
        title, SectionModelNew(title = title, scroll = true, types = "podcast", itemsPerRaw = 2,
            relatedTiles = tiles.map { TileModel(id = it, item = TileItemModel("podcast", it, it, title)) }.toMutableList())
            .apply { itemSize = Size(300, 400) }, 2, true
    )

    @Test
    fun bindsThePodcastSectionsAndHandsATileClickWithItsSectionToTheListener() {
        val clicks = mutableListOf<String>()
        val adapter = HomeSectionsAdapter().apply {
            listener = object : SectionListener {
                override fun onTileClick(tile: TileModel, section: SectionModelNew?) {
                    clicks += "${tile.item?.title} of ${section?.title}"
                }
            }
            items.addAll(listOf(section("Science Weekly", "Black Holes Explained"), section("History Hour", "The First Libraries", "Lighthouses")))
        }
        val rows = Lists.rows(Lists.show(Lists.activity(), adapter)).map { it as SectionView }
        // A section's texts are its title, then each tile's title and subtitle.
        assertEquals(listOf("Science Weekly", "Black Holes Explained", "Science Weekly"), texts(rows[0]))
        assertEquals(listOf("History Hour", "The First Libraries", "History Hour", "Lighthouses", "History Hour"), texts(rows[1]))

        // Index 1 of the second section's nested list is its second tile, so the listener gets
        // that tile with its section, and nothing from the first section.
        Lists.rows(rows[1].itemList)[1].performClick()
        assertEquals(listOf("Lighthouses of History Hour"), clicks)
    }
}
