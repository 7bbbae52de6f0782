/*
 * Sends a skip-to-next player action through the playback view model's action handler.
 */
package app.viewmodel

import player.PlayerAction
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import kotlinx.coroutines.CoroutineScope

internal class SkipNextContinuation(private val viewModel: PlaybackActivityViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.handlePlayerAction(PlayerActionModel(PlayerAction.SKIP_NEXT, true))
    }

}
