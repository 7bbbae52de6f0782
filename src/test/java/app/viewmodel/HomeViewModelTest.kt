/*
 * Drives the home page through HomeViewModel. `openHome` starts loading and waits for the hero and
 * all five sections. The helpers read uiState, using Content only once it no longer allows
 * shimmer, to find the hero and section titles. tilesStateView carries both loaded tiles
 * (ActionState.Tiles) and the pages that tile clicks open.
 */
package app.viewmodel

import app.model.HeroType
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.view.SwitcherState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import viewstate.ActionState
import viewstate.HomeViewState

/** The home page (HomeFragment's view model) against the stand-in server. */
class HomeViewModelTest : ViewModelTest() {

    /**
     * Titles the song station's hero may show; the test accepts any of them.
     */
    private val musicShows = listOf("Night Grooves", "Morning Mix", "Afternoon Hits", "Evening Classics")

    /** Starts the page as HomeFragment does: it loads home and placeholders, and hands loaded tiles back. */
    private fun openHome(): HomeViewModel {
        val home = viewModel<HomeViewModel>()
        // observeForever needs no lifecycle owner, and this observer stays attached for the whole
        // test.
        home.tilesStateView.observeForever { if (it is ActionState.Tiles) home.updateTiles(it.model, app) }
        home.loadHome()
        home.loadShimmerTiles(app)
        // check throws IllegalStateException, with the current uiState in its message, if five
        // sections and a hero do not appear in time.
        check(idleUntil { sections(home).size == 5 && hero(home) != null }) { "the home page did not load: ${home.uiState.value}" }
        return home
    }

    /**
     * Returns null while uiState is not Content or still allows shimmer, so placeholder pages
     * count as not loaded yet.
     */
    private fun content(home: HomeViewModel) = (home.uiState.value as? HomeViewState.Content)?.data
        ?.takeIf { !it.allowShimmer }

    /**
     * singleOrNull gives null when there is no hero or more than one.
     */
    private fun hero(home: HomeViewModel) = content(home)?.viewItems?.filterIsInstance<HomeViewItem.Hero>()?.singleOrNull()

    private fun sections(home: HomeViewModel) =
        content(home)?.viewItems.orEmpty().filterIsInstance<HomeViewItem.Section>().map { it.section.title }

    @Test
    fun theHomePageShowsTheShowOnAirAndTheTileSections() {
        val home = openHome()
        assertEquals(listOf("Live", "New episodes", "Podcasts", "Broadcasters", "Links"), sections(home))
        val hero = hero(home)!!
        assertEquals("91324", hero.stationConfig!!.stationId)
        assertTrue(hero.title.isNotEmpty() && hero.imageUrl.startsWith(server.baseUrl))
        // The show station's hero offers the previous show (the switcher's song side is the other station).
        assertEquals(SwitcherState.SongState, hero.switcherState)
    }

    @Test
    fun theHerosSwitchMovesTheHomePageToTheSongStation() {
        val home = openHome()
        // Switching to SONG must make "91328" the hero's station and the station stored as
        // selected.
        home.switchViewType(HeroType.SONG)
        // The hero then offers the previous song, the switcher's show side being the other station.
        assertTrue(idleUntil { hero(home)?.let { it.stationConfig?.stationId == "91328" && it.switcherState == SwitcherState.ShowState } == true })
        val hero = hero(home)!!
        assertTrue(hero.title, hero.title in musicShows)
        assertTrue(hero.recentTitle.isNotEmpty())
        assertEquals("91328", repository.storageUtil.selectedStationId)
    }

    @Test
    fun tileClicksOpenABroadcastersOrACollectionsPage() {
        val home = openHome()
        // `opened` holds the states that tilesStateView emits, so lastOrNull shows the page the
        // latest click opened.
        val opened = home.tilesStateView.values()
        val tiles = home.sections.get().associate { it.section.title to it.section.relatedTiles }

        // A broadcaster tile click must store that tile's broadcaster id in localCache and emit
        // ActionState.Broadcaster.
        home.handleTileClick(tiles.getValue("Broadcasters").first(), null)
        assertTrue(idleUntil { opened.lastOrNull() == ActionState.Broadcaster })
        assertEquals("bc-101", repository.localCache.broadcasterId)

        val collection = tiles.getValue("Podcasts").first()
        // A collection tile click must make it the repository's current tile and emit
        // ActionState.CollectionDetails.
        home.handleTileClick(collection, null)
        assertTrue(idleUntil { opened.lastOrNull() == ActionState.CollectionDetails })
        assertEquals(collection, repository.getCurrentTile())
    }
}
