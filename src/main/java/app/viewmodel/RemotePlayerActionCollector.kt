/*
 * Feeds each PlayerActionModel from a flow into the activity view model's handlePlayerAction.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import kotlinx.coroutines.flow.FlowCollector

internal class RemotePlayerActionCollector(
    private val viewModel: PlaybackActivityViewModel,
) : FlowCollector<PlayerActionModel> {
    /**
     * Each action is handled to completion before the next one is collected.
     */
    override suspend fun emit(value: PlayerActionModel) {
        viewModel.handlePlayerAction(value)
    }
}
