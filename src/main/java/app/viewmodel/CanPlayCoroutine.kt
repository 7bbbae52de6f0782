package app.viewmodel

/**
 * Returns the player's canPlay value, or false when there is no player.
 */
fun canPlay(viewModel: PlaybackServiceViewModel): Boolean = viewModel.playerRepository.getPlayer()?.canPlay() ?: false
