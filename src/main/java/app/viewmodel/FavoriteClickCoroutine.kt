/*
 * Asks the repository to add its current tile to favorites.
 */
package app.viewmodel

suspend fun favoriteClick(viewModel: BroadcasterDetailsViewModel) {
  viewModel.repository.addCurrentTileToFavorites()
}
