/*
 * Switches the home view model's tiles state to the broadcaster action.
 */
package app.viewmodel

import viewstate.ActionState

class BroadcasterDetailCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.tilesState.setValue(ActionState.Broadcaster)
    }
}
