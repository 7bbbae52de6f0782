/*
 * Reacts to each favorite toggle by finding the current tile among the sections' related tiles. It
 * then refreshes that tile's favorite flag and tells the view model the home content changed.
 */
package app.viewmodel

import android.util.Log
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import kotlinx.coroutines.flow.FlowCollector

internal class LikeStatusCollector(private val viewModel: HomeViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Log.d("APP_V3", ":${viewModel.tag}: Like status changed for some item. Refresh page", null)
        val currentTile = viewModel.repository.getCurrentTile()
        val iterator = viewModel.sections.get().iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            // Every element of sections must be a Section, because any other type makes this cast
            // throw.
            val section = iterator.next() as HomeViewItem.Section
            // Tiles are matched on five item fields, not identity; with no current tile, null
            // fields compare equal.
            val match = section.section.relatedTiles.firstOrNull {
                it.item?.subtitle == currentTile?.item?.subtitle &&
                        it.item?.tileType == currentTile?.item?.tileType &&
                        it.item?.title == currentTile?.item?.title &&
                        it.item?.imageUrl == currentTile?.item?.imageUrl &&
                        it.item?.thumbnailUrl == currentTile?.item?.thumbnailUrl
            }
            if (match != null) {
                match.item?.isFavorite = viewModel.repository.isFavorite(match)
                viewModel.notifyHomeChanged(true)
                // Only the first matching section is updated, and if nothing matches no change is
                // notified.
                break
            }
        }
    }
}
