/*
 * Switches the home view model's tiles state to collection details when invoked.
 */
package app.viewmodel

import viewstate.ActionState

internal class CollectionDetailContinuation(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.tilesState.value = ActionState.CollectionDetails
    }
}
