package app.viewmodel

/**
 * Returns the player's isShuffling value, or false when there is no player.
 */
fun canPlay(viewModel: PlaybackServiceViewModel): Boolean = viewModel.playerRepository.getPlayer()?.isShuffling() ?: false
