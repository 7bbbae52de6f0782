/*
 * Builds a placeholder search result once and shows it. When pendingResult is empty, it makes a
 * recent search section holding one sample tile three times. It then adds three scroll sections of
 * four empty tiles each and stores the result as DefaultLoaded. Whether built now or earlier,
 * pendingResult is then pushed to viewState on the main dispatcher.
 */
package app.viewmodel

import android.content.Context
import app.presentation.HomeSectionMapper
import viewstate.SearchViewState as ViewState
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.withContext

class SearchShimmeringJob(private val viewModel: SearchViewModel, private val context: Context) {

    suspend fun run() {
        // An existing pending result is reused as is, so the placeholders are built only while
        // nothing is pending.
        if (viewModel.pendingResult.get() == null) {
            val result = HomeCollectionResult(allowShimmer = true)
            val recentSearchSection = viewModel.createRecentSearchSection()
            val recentSearchItem = TileItemModel()
            recentSearchItem.title = "test search"
            recentSearchItem.type = "recentSearch"
            val recentSearchTile = TileModel()
            recentSearchTile.item = recentSearchItem
            // The same placeholder tile fills the recent search section three times
            recentSearchSection.relatedTiles.add(recentSearchTile)
            recentSearchSection.relatedTiles.add(recentSearchTile)
            recentSearchSection.relatedTiles.add(recentSearchTile)
            // Tile size is computed on the main dispatcher and stored on the section before
            // mapping, so the mapped section carries that size.
            val recentDim = withContext(viewModel.mainDispatcher){viewModel.sizeUtils.computeFixedHeightTileSize(context, recentSearchSection)}
            recentSearchSection.itemSize = recentDim
            val searchSectionWithColumns = HomeSectionMapper.toSectionWithColumns(recentSearchSection, 1)
            result.viewItems.add(searchSectionWithColumns)

            val scrollSection = SectionModelNew.defaultScrollSection
            scrollSection.apply {
                relatedTiles.add(TileModel())
                relatedTiles.add(TileModel())
                relatedTiles.add(TileModel())
                relatedTiles.add(TileModel())
                itemsPerRaw = 3
            }
            val dim = withContext(viewModel.mainDispatcher){viewModel.sizeUtils.computeFixedHeightTileSize(context, scrollSection)}
            scrollSection.itemSize = dim
            // The order is set before each mapping call, giving orders 1, 2 and 3 across the three
            // mapped sections.
            repeat(3) {
                scrollSection.order = it + 1
                val i = HomeSectionMapper.toSectionWithColumns(scrollSection, 3)
                result.viewItems.add(i)
            }
            viewModel.pendingResult.set(ViewState.DefaultLoaded(result, false))
        }
        withContext(viewModel.mainDispatcher) {
            viewModel.viewState.setValue(viewModel.pendingResult.get())
        }
    }

    /**
     * Lets callers start the job by calling it like a function.
     */
    suspend operator fun invoke() = run()
}
