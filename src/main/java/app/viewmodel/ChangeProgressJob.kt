/*
 * Seeks the player repository to a fixed position, running the seek on its main dispatcher.
 */
package app.viewmodel

import kotlinx.coroutines.withContext

/**
 * Updates the progress of player
 */
class ChangeProgressJob(
    private val viewModel: PlaybackActivityViewModel,
    private val position: Long
) {
    suspend fun execute() {
        withContext(viewModel.playerRepository.dispatcherMain) {
            viewModel.playerRepository.seekTo(position)
        }
    }
}
