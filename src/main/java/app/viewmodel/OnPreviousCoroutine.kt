/*
 * Sends a PREVIOUS player action, with its flag set to true, through the playback view model.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.PlayerAction

class OnPreviousCoroutine(private val viewModel: PlaybackActivityViewModel) :
    CoroutineMethodBase<(Boolean) -> Unit>() {
    override suspend operator fun invoke() {
        viewModel.sendPlayerAction(PlayerActionModel(PlayerAction.PREVIOUS, true))
    }
}
