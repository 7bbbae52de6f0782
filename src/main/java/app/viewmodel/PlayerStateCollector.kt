package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import player.PlayerState

/**
 * Flow collector for the player state, used by [PlaybackActivityViewModel.observeNobexPlayerState].
 * Each state is handled by the view model on its [PlaybackActivityViewModel.mainDispatcher].
 */
class PlayerStateCollector(
    private val viewModel: PlaybackActivityViewModel,
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        // Runs on the view model's own dispatcher; emit suspends until the handler returns, so
        // states are applied in order.
        withContext(viewModel.mainDispatcher) {
            viewModel.playerStateContinuation(value)
        }
    }
}
