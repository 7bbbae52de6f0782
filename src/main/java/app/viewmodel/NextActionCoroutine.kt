/*
 * Builds a NEXT PlayerActionModel with its second argument true and hands it to
 * handlePlayerAction.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.PlayerAction

suspend fun nextAction(viewModel: PlaybackActivityViewModel) {
  val model = PlayerActionModel(
    PlayerAction.NEXT, true
  )
  viewModel.handlePlayerAction(model)
}
