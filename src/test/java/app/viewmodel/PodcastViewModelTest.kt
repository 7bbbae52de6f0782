/*
 * Checks the podcasts page end to end. updateViewState fetches the page, and the test polls
 * viewState until a Loaded result without placeholders appears. Opening one tile must then build a
 * SectionPlaylist whose current item is that tile's stream.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import player.playlist.SectionPlaylist

/** The podcasts page's view model against the stand-in server. */
class PodcastViewModelTest : ViewModelTest() {

    @Test
    fun thePodcastsPageShowsItsSectionsAndAnEpisodePlaysFromItsSection() {
        val podcasts = viewModel<PodcastViewModel>()
        podcasts.updateViewState(app)
        // Returns null while the state is not Loaded, still shows shimmer placeholders, or has no
        // items, so the wait below ends only on real content.
        fun page(): PodcastCollectionResult? =
            (podcasts.viewState.value as? PodcastViewState.Loaded)?.result?.takeIf { !it.allowShimmer && it.viewItems.isNotEmpty() }
        assertTrue(idleUntil { page() != null })
        val sections = page()!!.viewItems.map { it.section }
        assertEquals(listOf("All podcasts", "Science Weekly", "History Hour", "Short Stories"), sections.map { it.title })

        // This is the second tile of the second section, "Science Weekly", so the check shows the
        // playlist starts at the tapped tile rather than at the section's first.
        val episode = sections[1].relatedTiles[1]
        call { podcasts.openTileDetails(episode) }
        assertTrue(idleUntil { playerRepository.currentPlaylist is SectionPlaylist })
        assertEquals(episode.item!!.show!!.streamUrl, playerRepository.currentPlaylist!!.current()!!.streamUrl)
    }
}
