/*
 * Adds the repository's current tile to favorites for the collection details screen.
 */
package app.viewmodel

internal suspend fun CollectionDetailsViewModel.favoriteClick() {
        repository.addCurrentTileToFavorites()
    }
