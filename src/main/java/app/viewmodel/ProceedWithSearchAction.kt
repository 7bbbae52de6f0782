/*
 * Dispatches a search-screen action to the matching SearchViewModel work. Broadcaster and tile
 * picks save the recent search before selection. Home loading, query building and response
 * handling are launched as new coroutines, and the first two are stored in lastAction. The default
 * action shows the stored recent searches and reloads the last search when both exist; otherwise
 * it falls back to loading home.
 */
package app.viewmodel

import android.util.Log
import app.actions.ShimmerAction
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewstate.SearchViewState as ViewState
import app.actions.tile

internal suspend fun SearchViewModel.proceedWithAction(action: ShimmerAction?) {
  // A null action, or any type not listed, falls to the empty else branch.
  when (action) {
    is ShimmerAction.BroadcasterAction -> {
      val broadcaster = action.broadcaster
      repository.saveRecentSearch()
      val localCache = repository.localCache
      localCache.broadcasterId = broadcaster.id
      // Wraps the broadcaster in a tile of type broadcaster so it goes through the same selectTile
      // path as a tapped tile.
      val tileModel = TileModel()
      tileModel.stationId = broadcaster.stationId
      val tileItemModel = TileItemModel()
      tileItemModel.type = "broadcaster"
      tileItemModel.imageUrl = broadcaster.imageUrl
      tileItemModel.title = broadcaster.title
      tileItemModel.name = broadcaster.name
      tileItemModel.id = broadcaster.id
      tileItemModel.broadcasterId = broadcaster.id
      tileModel.item = tileItemModel
      repository.selectTile(tileModel, 0)
      // The click callback runs on the main dispatcher after the selection is stored.
      withContext(mainDispatcher) { broadcasterClick() }
    }

    ShimmerAction.None -> {
      Log.d("RADIO_V3", ":$tag: Action None. Do nothing", null)
    }

    ShimmerAction.LoadHome -> {
      lastAction = action
      launch { searchHome() }
    }

    is ShimmerAction.SearchResultAction -> {
      lastAction = action
      launch { buildSearchQuery(action.context, action.query) }
    }

    is ShimmerAction.TileAction -> {
      val tile = action.tile
      repository.saveRecentSearch()
      onTileSelected(tile, null)
    }

    is ShimmerAction.SearchResponseAction -> {
      val context = action.context
      val response = action.response
      launch { handleSearchResponse(context, response) }
    }

    is ShimmerAction.DefaultTileClickAction -> {
      throw NullPointerException()
    }

    is ShimmerAction.DefaultShimmeringAction -> {
      val storageUtil = repository.storageUtil
      val lastSearch = storageUtil.lastSearch
      val recentSearches = storageUtil.recentSearches
      // Both values must be non-empty. If either one is empty, LoadHome is saved as the last
      // action and the default home load runs instead.
      if (recentSearches.isNotEmpty() && lastSearch.isNotEmpty()) {
        searchItems.set(
          ViewState.ListLoadedState(
            recentSearches,
            false
          )
        )
        loadSection(lastSearch)
      } else {
        lastAction = ShimmerAction.LoadHome
        launch { handleDefault(action.context) }
      }
    }
    else -> {}
  }
}
