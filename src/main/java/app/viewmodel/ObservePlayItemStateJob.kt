package app.viewmodel

/**
 * Job for [PlaybackServiceViewModel.observePlayItemState].
 * Collects `playerRepository.playerState` and forwards each emission to [PlayItemStateCollector].
 */
suspend fun observePlayItemStateJob(viewModel: PlaybackServiceViewModel) {
    // Suspends until the player-state flow ends or this coroutine is cancelled.
    viewModel.playerRepository.playerState.collect(PlayItemStateCollector(viewModel))
}
