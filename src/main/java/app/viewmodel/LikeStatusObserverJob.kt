/*
 * Feeds every favorite toggle event from the repository into a LikeStatusCollector.
 */
package app.viewmodel

internal suspend fun likeStatusObserverJob(viewModel: HomeViewModel) {
    viewModel.repository.favoriteToggleFlowView
        .collect(LikeStatusCollector(viewModel))
}
