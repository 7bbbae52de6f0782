package app.viewmodel

/**
 * Runs the flow collection for [SearchViewModel.onFavoriteStateListener].
 * Collects repository favorite-toggle flow and forwards each emission to [FavoriteStateCollector].
 */
suspend fun observeFavoriteStateJob(viewModel: SearchViewModel) {
    // Suspends until the toggle flow ends or this coroutine is cancelled.
    viewModel.repository.favoriteToggleFlowView.collect(FavoriteStateCollector(viewModel))
}
