package app.viewmodel

import app.home.HomeEvent

class BroadcasterDetailCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // Sends ShowBroadcasterDetailView through tilesState with no data attached.
        viewModel.tilesState.i(HomeEvent.ShowBroadcasterDetailView)
    }
}
