/*
 * Collects the player's current-item flow. Each non-null item gets its isFavorite flag from the
 * favorites store, matched through a model built from the item and the current tile. Every item,
 * null included, is then passed to onPlaylistChanged on the main dispatcher.
 */
package app.viewmodel

import kotlinx.coroutines.withContext

/**
 * Start the process of observing for the PlaylistChanges
 */
class ObservePlaylistChangesJob(private val viewModel: PlaybackActivityViewModel) {

    suspend fun observe() {
        viewModel.playerRepository.currentItemFlow.collect { item ->
            if (item != null) {
                val tile = viewModel.repository.getCurrentTile()
                val storage = viewModel.repository.favoriteStorage
                val favoriteModel = storage.favoriteMapper.toFavoriteModel(item, tile)
                val favorite = storage
                    .favorites
                    .itemInFavorites(favoriteModel)

                item.isFavorite = favorite
            }
            withContext(viewModel.mainDispatcher) {
                viewModel.onPlaylistChanged(item)
            }
        }
    }
}
