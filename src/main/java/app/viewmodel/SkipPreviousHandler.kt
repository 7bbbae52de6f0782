package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.PlayerAction

/**
 * Handles skip previous action on playback UI by delegating
 * to PlaybackActivityViewModel's generic action handler.
 */
class SkipPreviousHandler(private val viewModel: PlaybackActivityViewModel) {
    suspend fun skipPrevious() {
        // Uses the shared handler, so skip previous follows the same path as other player actions.
        viewModel.handlePlayerAction(PlayerActionModel(PlayerAction.SKIP_PREVIOUS, true))
    }
}
