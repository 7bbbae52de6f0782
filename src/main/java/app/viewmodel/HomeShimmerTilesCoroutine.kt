/*
 * Builds placeholder home content for a loading screen and publishes it. The content is one hero
 * item with empty strings and four scroll sections, each holding four blank TileModel entries laid
 * out three per row. Each section's size is computed on the view model's main dispatcher. The
 * result is published only if the UI state is still Loading, so content that arrived in the
 * meantime is not overwritten.
 */
package app.viewmodel

import android.content.Context
import viewstate.HomeViewState
import app.presentation.HomeSectionMapper
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.view.SwitcherState
import kotlinx.coroutines.withContext

class HomeShimmerTilesCoroutine(
    private val viewModel: HomeViewModel,
    private val context: Context
) {
   suspend operator fun invoke() {
        val collectionResult = HomeCollectionResult(allowShimmer = true)
        collectionResult.viewItems.add(HomeViewItem.Hero(SwitcherState.Default, "", "", "", "", "", "", "", null))
        // Runs four times (i = 0, 1, 2, 3), giving sections with orders 0 through 3.
        for (i in 0..3) {
            val section: SectionModelNew = SectionModelNew.defaultScrollSection
            section.relatedTiles.add(TileModel())
            section.relatedTiles.add(TileModel())
            section.relatedTiles.add(TileModel())
            section.relatedTiles.add(TileModel())
            section.itemsPerRaw = 3
            section.order = i
            // The loop suspends until each size computation finishes on the main dispatcher,
            // before that section is mapped.
            section.itemSize = withContext(viewModel.mainDispatcher) {
                viewModel.sizeUtils.computeFixedHeightTileSize(context, section)
            }
            // The column count of 3 matches the itemsPerRaw value set above.
            collectionResult.viewItems.add(HomeSectionMapper.toSectionWithColumns(section, 3))
        }

       withContext(viewModel.mainDispatcher) {
           if (viewModel.uiState.value == HomeViewState.Loading) viewModel.uiState.setValue(
               HomeViewState.Content(collectionResult, null, false)
           )
       }
    }
}
