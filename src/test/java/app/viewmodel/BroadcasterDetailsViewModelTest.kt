/*
 * Loads a broadcaster's page through BroadcasterDetailsViewModel. After registering and setting
 * localCache.broadcasterId, refreshContent fills adapterModels with a header row followed by
 * episode rows. searchCollections then narrows the episode rows to the titles that match.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.collection.PostModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.broadcaster.BroadcasterItemState

/** A broadcaster's page (BroadcasterDetailsFragment's view model) against the stand-in server. */
class BroadcasterDetailsViewModelTest : ViewModelTest() {

    @Test
    fun theBroadcastersPageShowsTheBroadcasterAndTheirEpisodes() {
        register()
        repository.localCache.broadcasterId = "bc-103"
        val details = viewModel<BroadcasterDetailsViewModel>()
        call { details.refreshContent() }
        // adapterModels can first hold a shimmer state, so the test waits until forShimmering is
        // false before reading rows.
        assertTrue(idleUntil { details.adapterModels.value?.forShimmering == false })
        val rows = details.adapterModels.value!!.items
        // The first row must be the BroadcasterHeader; the cast fails otherwise.
        assertEquals("Noa Bar", (rows.first() as BroadcasterItemState.BroadcasterHeader).broadcasterModel.broadcaster.broadcasterName)
        fun episodes() = details.adapterModels.value!!.items.filterIsInstance<BroadcasterItemState.BroadcasterItem>()
            .map { it.relatedModel }.filterIsInstance<PostModel>().map { it.title }
        assertEquals(listOf("Black Holes Explained", "The Life of Bees", "Deep Sea Voices"), episodes())

        // Of the three episodes, only "Deep Sea Voices" contains "Sea". The search result arrives
        // asynchronously, so the test waits for it.
        call { details.searchCollections("Sea") }
        assertTrue(idleUntil { episodes() == listOf("Deep Sea Voices") })
    }
}
