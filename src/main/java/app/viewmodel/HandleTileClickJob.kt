/*
 * Routes a tile click by the item's tile type: playable items start playback, collections and
 * broadcaster templates open detail screens, and any other item with a click URL opens that URL.
 */
package app.viewmodel

import android.util.Log
import app.domain.StorageLocation
import app.model.TileType
import viewstate.ActionState
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun handleTileClickJob(
    viewModel: HomeViewModel,
    tile: TileModel,
    section: SectionModelNew?
) {
    // selectTile runs even for tiles without an item; those tiles then do nothing further.
    viewModel.repository.selectTile(tile, 0)
    val itemModel = tile.item ?: return

    when (itemModel.tileType) {
        TileType.LIVE_STREAM, TileType.LIVESTREAM, TileType.RADIO -> {
            playTile(viewModel, itemModel, section)
        }
        TileType.BROADCASTER -> {
            // A broadcaster with a related station id is handled as a live stream station in a
            // separate coroutine; otherwise it plays like a stream.
            if (itemModel.relatedStationId.isNotEmpty()) {
                Log.d("APP_V3", ":${viewModel.tag}: This is a live stream station", null)
                viewModel.launch { liveStreamStationCoroutine(viewModel) }
            } else {
                playTile(viewModel, itemModel, section)
            }
        }
        TileType.COLLECTION, TileType.COLLECTIONS, TileType.SEE_MORE -> {
            withContext(viewModel.mainDispatcher) { collectionDetailContinuation(viewModel) }
        }
        TileType.BROADCASTER_TEMPLATE -> {
            // The broadcaster id goes into the local cache before the detail coroutine runs on the
            // main dispatcher.
            viewModel.repository.localCache.broadcasterId = itemModel.broadcasterId
            withContext(viewModel.mainDispatcher) { broadcasterDetailCoroutine(viewModel) }
        }
        else -> {
            val clickUrl = itemModel.clickUrl
            // Null or empty click URLs are ignored, and the flag is true only when viewType equals
            // StorageLocation.INTERNAL.
            if (!clickUrl.isNullOrEmpty()) {
                withContext(viewModel.mainDispatcher) {
                    viewModel.tilesState.setValue(
                        ActionState.OpenUrl(clickUrl, itemModel.viewType == StorageLocation.INTERNAL)
                    )
                }
            }
        }
    }
}
