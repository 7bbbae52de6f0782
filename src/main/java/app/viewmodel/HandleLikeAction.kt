/*
 * Saves the current playback item as a favorite for the current tile, then caches it and reports
 * the like press when it is valid.
 */
package app.viewmodel

internal suspend fun handleLikeAction(viewModel: PlaybackActivityViewModel) {
    // With no current playlist or played model, nothing is saved.
    val played = viewModel.playerRepository.getCurrentPlaylist()?.getPlayedModel() ?: return
    viewModel.repository.run {
        val favorite = favoriteStorage.mapper.toFavoriteModel(played, getCurrentTile())
        favoriteStorage.saveFavorite(favorite)
        // Only a valid favorite is cached and reported
        if (favorite.isValid) {
            localCache.favorites.set(favorite)
            handleLikePress()
        }
    }
}
