/*
 * Forwards every player action collected from a flow to the playback service view model's
 * launchAction.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import player.PlayerAction

internal class NotificationActionCollector(
    private val viewModel: PlaybackServiceViewModel,
) : FlowCollector<PlayerAction> {
    override suspend fun emit(value: PlayerAction) {
        viewModel.launchAction(value)
    }
}
