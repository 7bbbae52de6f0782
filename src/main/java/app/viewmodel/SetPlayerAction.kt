/*
 * Emits the given player action into the repository's playerActionFlow for its collectors.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel

internal suspend fun BaseViewModel.setPlayerAction(action: PlayerActionModel) {
    repository.playerActionFlow.emit(action)
}
