/*
 * Sets the main view model's player drawer state to the value given at construction.
 */
package app.viewmodel

import player.DrawerState

class PlayerStateUpdateCoroutine constructor(
    private val mainViewModel: MainViewModel,
    private val playerState: DrawerState
) :
    CoroutineMethodBase<(DrawerState) -> Unit>() {
    override suspend operator fun invoke() {
        mainViewModel.playerState.value = playerState
    }
}
