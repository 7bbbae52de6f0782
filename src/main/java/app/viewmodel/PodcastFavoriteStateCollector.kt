package app.viewmodel

import app.logging.AppLogger as Log2

import app.viewmodel.PodcastViewState as PodcastState
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper for observing favorite state changes and refreshing podcast views accordingly.
 */
class PodcastFavoriteStateCollector(private val viewModel: PodcastViewModel) {

    /**
     * Collects favorite state flow and updates UI when specific podcast item's favorite flag changes
     */
    suspend fun collectFavoriteState() {
        // Each emission triggers a refresh; collect suspends here until the flow completes or the
        // calling coroutine is cancelled.
        viewModel.repository.favoriteToggleFlowView.collect(FavoriteStateEmitter(viewModel))
    }

    /**
     * Receives favorite state changes and updates underlying view model state
     * so that UI can be immediately updated
     */
    class FavoriteStateEmitter(private val viewModel: PodcastViewModel) : FlowCollector<Unit> {
        /**
         * The emitted value carries no data, so the changed tile is read from
         * repository.currentTile at emission time.
         */
        override suspend fun emit(value: Unit) {
            Log2.e("${viewModel.tag}: On Favorite state changed. Refresh page")
            //check if currently selected element is in current page
            val currentTile = viewModel.repository.getCurrentTile()
            // Every view item must be a Section, or the cast below throws.
            if (viewModel.collectionResult.viewItems.isNotEmpty()) {
                var section: HomeViewItem.Section? = null
                //Find current favorite item in page, stopping at the first matching section
                for (item in viewModel.collectionResult.viewItems) {
                    (item as HomeViewItem.Section).section
                        .relatedTiles
                        .find {
                            // Tiles match on field values, not identity. When currentTile or its
                            // item is null, only tiles whose compared fields are all null match.
                            it.item?.tileType == currentTile?.item?.tileType &&
                                    it.item?.title == currentTile?.item?.title &&
                                    it.item?.subtitle == currentTile?.item?.subtitle &&
                                    it.item?.imageUrl == currentTile?.item?.imageUrl &&
                                    it.item?.thumbnailUrl == currentTile?.item?.thumbnailUrl
                        }
                        ?.let {
                            //update favorite state
                            it.item?.isFavorite = viewModel.repository.isFavorite(it)
                            section = item
                        }
                    // Only the first section holding a match is updated. The same tile in later
                    // sections keeps its old favorite flag.
                    if (section != null) break
                }
                //if element with expected data found
                section?.let {
                    //update data inside items
                    val index = viewModel.collectionResult.viewItems.indexOf(it)
                    // The index tells the UI which single section to redraw.
                    if (index >= 0) {
                        Log2.e("${viewModel.tag}: Found needed favorite tile. Update it")
                        viewModel.mutableViewState.postValue(
                            PodcastState.SectionUpdated(it, index)
                        )
                    }
                }
            }
        }
    }
}
