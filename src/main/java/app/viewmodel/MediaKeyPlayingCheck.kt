package app.viewmodel

/** Predicate: whether the player is currently playing. */
class MediaKeyPlayingCheck(private val viewModel: PlaybackServiceViewModel) {
    /**
     * Returns false when there is no player.
     */
    suspend operator fun invoke(): Boolean = viewModel.playerRepository.getPlayer()?.isPlaying() ?: false
}
