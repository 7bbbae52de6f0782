/*
 * Sends a STOP player action first, then posts ExitEvent to the settings UI events.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.PlayerAction

suspend fun finishAllAction(viewModel: SettingsViewModel) {
  viewModel.handlePlayerAction(
    PlayerActionModel(
      PlayerAction.STOP, true
    )
  )
  viewModel.uiEvents.setValue(SettingsViewModel.UiEvent.ExitEvent)
}
