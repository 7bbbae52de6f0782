/*
 * Turns a refreshed home tiles model into the home screen's sections. Each filled section gets a
 * grid size and a favorite flag on every tile that has an item, then is mapped with the client
 * features and stored before listeners are notified.
 */
package app.viewmodel

import android.content.Context
import app.presentation.HomeSectionMapper
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel

suspend fun HomeTilesChangeContinuation(model: BaseRefreshModel, homeViewModel: HomeViewModel, context: Context): Unit {
        // Any other model type returns at once and leaves the sections untouched.
        val tilesModel = model as? HomeTilesModel ?: return
        val repository = homeViewModel.repository
        val clientFeatures = repository.fetchClientFeatures(homeViewModel.TAG, false)
        val sections = tilesModel.filledSections.map { section ->
            section.itemSize = homeViewModel.tileLayouts.computeTileGridSize(context, section)
            section.relatedTiles.forEach { tile ->
                tile.item?.run { isFavorite = repository.isFavorite(tile) }
            }
            HomeSectionMapper.toSection(section, clientFeatures)
        }
        homeViewModel.sections.set(sections)
        homeViewModel.notifyHomeChanged(false)
}
