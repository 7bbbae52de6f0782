package app.viewmodel

import app.state.ViewState

internal fun broadcasterClickJob(viewModel: SearchViewModel) {
    viewModel.viewState.setValue(ViewState.BroadcasterClicked)
}
