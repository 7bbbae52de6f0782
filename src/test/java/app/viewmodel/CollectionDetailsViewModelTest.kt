/*
 * CollectionDetailsViewModel works on the repository's current tile, so the test first selects a
 * collection tile from the home tiles. fetchModuleTiles then loads that collection's episodes into
 * tileState asynchronously, while searchCollection filters the loaded list at once.
 */
package app.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A podcast collection's page (CollectionDetailsFragment's view model) against the stand-in server. */
class CollectionDetailsViewModelTest : ViewModelTest() {

    @Test
    fun theSelectedCollectionsEpisodesAreListedAndSearched() {
        register()
        // A collection tile was tapped on the home page.
        val home = call { repository.fetchHomeTiles("test", true) }!!
        val tile = home.sections.flatMap { it.relatedTiles }.first { it.item?.title == "Science Weekly" }
        repository.selectTile(tile, 0)

        val details = viewModel<CollectionDetailsViewModel>()
        details.fetchModuleTiles()
        assertTrue(idleUntil { details.tileState.value!!.collection.isNotEmpty() })
        val state = details.tileState.value!!
        // The state's tile must be the very tile passed to selectTile.
        assertEquals(tile, state.tile.model)
        assertEquals(listOf("Black Holes Explained", "The Life of Bees", "Deep Sea Voices"), state.collection.map { it.model.title })

        // "Bees" leaves one episode, and an empty query restores all three. Both results are read
        // without waiting, so the filtering happens synchronously.
        details.searchCollection("Bees")
        assertEquals(listOf("The Life of Bees"), details.tileState.value!!.collection.map { it.model.title })
        details.searchCollection("")
        assertEquals(3, details.tileState.value!!.collection.size)
    }
}
