/*
 * Tests HomeAdapter, whose list holds a hero row (HeroView) and section rows (SectionView). One
 * SectionListener records every click in clicks: the hero's play button asks for the player, "see
 * more" reports itself, the hero's song container changes the station, and a tile click reports
 * the tile with its section. Other tests check that the last-played header names songs or shows
 * according to the hero's switcher state, and that a compact list draws placeholder tiles with no
 * text that report no click.
 */
package app.home

import android.util.Size
import android.view.View
import app.model.HeroType
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.view.SwitcherState
import hero.HeroView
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
class HomeAdapterTest {

    /**
     * Every listener method appends here in call order, so the final assertion checks both which
     * callbacks ran and their order.
     */
    private val clicks = mutableListOf<String>()
    private val listener = object : SectionListener {
        override fun onTileClick(tile: TileModel, section: SectionModelNew?) {
            clicks += "tile ${tile.item?.title} of ${section?.title}"
        }
        override fun onSeeMoreClick() { clicks += "see more" }
        override fun onStationChange(viewType: HeroType) { clicks += "station $viewType" }
        override fun onDetailViewClick() { clicks += "player" }
    }

    /**
     * A collection tile whose id and title are both [title].
     */
    private fun tile(title: String, subtitle: String) =
        TileModel(id = title, item = TileItemModel(type = "collection", id = title, title = title, subtitle = subtitle))

    /**
     * A scrolling collection section, two items per row, with a fixed item size.
     */
    private fun section(title: String, vararg tiles: TileModel) = HomeViewItem.Section(
        title, SectionModelNew(title = title, scroll = true, types = "collection", itemsPerRaw = 2, relatedTiles = tiles.toMutableList())
            .apply { itemSize = Size(300, 400) }, 2, true
    )

    /** The hero of a station of shows (the switch offers its songs), or of songs (the switch offers its shows). */
    private fun hero(state: SwitcherState) = if (state == SwitcherState.SongState) {
        HomeViewItem.Hero(state, "morning-edition", "", "Morning Edition", "Avi Cohen", "Night Talk", "Dana Levi", null)
    } else {
        HomeViewItem.Hero(state, "open-roads", "", "Open Roads", "Yael Stone", "Morning Light", "The Blue Notes", null)
    }

    @Test
    fun bindsTheHeroAndTheSectionsAndHandsTheirClicksToTheListener() {
        // Both hero tests call initAdapter. The compact test, which shows only a section, leaves
        // it out.
        val adapter = HomeAdapter().apply { sectionListener = listener; initAdapter() }
        val list = Lists.show(Lists.activity(), adapter)
        adapter.submitList(listOf(hero(SwitcherState.SongState), section("Podcasts", tile("Science Weekly", "Noa Bar"), tile("History Hour", "Dana Levi"))))
        Lists.idle()

        val (heroView, sectionView) = Lists.rows(list)
        heroView as HeroView
        sectionView as SectionView
        // Hero texts in order: title, subtitle, the last-played header, the "all" link, then the
        // last-played item's title and subtitle. With SongState they name shows.
        assertEquals(listOf("Morning Edition", "Avi Cohen", "Recently played show", "All shows", "Night Talk", "Dana Levi"), texts(heroView))
        assertEquals(listOf("Podcasts", "Science Weekly", "Noa Bar", "History Hour", "Dana Levi"), texts(sectionView))

        // The clicks map to onDetailViewClick ("player"), onSeeMoreClick, onStationChange with
        // SONG, and onTileClick for the second tile with its section.
        heroView.playPauseBroadcaster.playPauseParent.performClick()
        heroView.lastPlayedView.seeMoreContainer.performClick()
        Lists.tap(heroView.findViewById<View>(R.id.songContainer))
        Lists.rows(sectionView.itemList)[1].performClick()
        assertEquals(listOf("player", "see more", "station SONG", "tile History Hour of Podcasts"), clicks)
    }

    @Test
    fun theLastPlayedHeaderNamesWhatTheStationPlays() {
        val adapter = HomeAdapter().apply { initAdapter() }
        val list = Lists.show(Lists.activity(), adapter)
        adapter.submitList(listOf(hero(SwitcherState.ShowState)))
        Lists.idle()
        val heroView = Lists.rows(list)[0] as HeroView
        // With ShowState the same slots name songs instead of shows.
        assertEquals(listOf("Open Roads", "Yael Stone", "Recently played song", "All songs", "Morning Light", "The Blue Notes"), texts(heroView))
    }

    @Test
    fun aCompactListShowsPlaceholderTiles() {
        // compact is set before the list is submitted.
        val adapter = HomeAdapter().apply { compact = true; sectionListener = listener }
        val list = Lists.show(Lists.activity(), adapter)
        adapter.submitList(listOf(section("Podcasts", tile("Science Weekly", "Noa Bar"))))
        Lists.idle()
        val sectionView = Lists.rows(list)[0] as SectionView
        // Placeholder tiles show no text. Tapping the first one leaves clicks empty, so it reaches
        // no listener method.
        assertEquals(emptyList<String>(), texts(sectionView.itemList))
        Lists.rows(sectionView.itemList)[0].performClick()
        assertEquals(emptyList<String>(), clicks)
    }
}
