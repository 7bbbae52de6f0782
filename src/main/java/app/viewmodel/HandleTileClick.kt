/*
 * Routes a home-screen tile click by the tile item's type. The tile is first recorded as selected
 * in the repository, and the click then plays it, starts a live-stream request, refreshes or
 * reloads home, loads a section, or opens the tile's web page.
 */
package app.viewmodel

import android.util.Log
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger

internal suspend fun HomeTileViewModel.handleTileClick(
  tile: TileModel,
  homeSection: SectionModelNew,
) {
  // The selection is stored before the null check, so a tile without an item is still selected.
  repository.selectTile(tile, 0)
  val tileItem = tile.item ?: return
  when (tileItem.tileType) {
    Tile.Type.COLLECTION, Tile.Type.LANGUAGE_LINKING,
    Tile.Type.FREQUENTLY_ASKED_QUESTIONS,
    -> playTile(tileItem, homeSection)

    Tile.Type.ON_NOW -> {
      val relatedStationId = tileItem.relatedStationId
      // A non-empty related station id marks a live stream; launch starts that request without
      // suspending this handler.
      if (relatedStationId.isNotEmpty()) {
        Log.d("RADIO_V3", ":$tag: This is a live stream station", null)
        launch { liveStreamStationRequest() }
      } else {
        playTile(tileItem, homeSection)
      }
    }

    Tile.Type.DYNAMIC_COLLECTION -> {
      if (tileItem.source.isEmpty()) {
        AppLogger.error("Private collection items doesn't have 'source' to load.")
      } else {
        refreshHome()
      }
    }

    Tile.Type.SEARCH -> {
      refreshHome()
    }

    Tile.Type.BROADCASTER -> {
      repository.localCache.broadcasterId = tileItem.broadcasterId
      loadHome()
    }

    Tile.Type.ROLL_ONS -> {
      val title = tileItem.title
      loadSection(title)
    }

    else -> {
      // Any other type opens its click URL on the main dispatcher; a null or empty URL is ignored.
      val href = tileItem.clickUrl
      if (!href.isNullOrEmpty()) {
        withContext(mainDispatcher) {
          handleWebPage(href, tileItem)
        }
      }
    }
  }
}
