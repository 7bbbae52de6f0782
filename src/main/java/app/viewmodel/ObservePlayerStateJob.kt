package app.viewmodel

/**
 * Job for [PlaybackActivityViewModel.observeNobexPlayerState].
 * Collects `playerRepository.playerState` and forwards each emission to [PlayerStateCollector].
 */
suspend fun observePlayerStateJob(viewModel: PlaybackActivityViewModel) {
    // Suspends until the player-state flow ends or this coroutine is cancelled.
    viewModel.playerRepository.playerState.collect(PlayerStateCollector(viewModel))
}
