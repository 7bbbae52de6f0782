/*
 * Switches the search view state to open the broadcaster details.
 */
package app.viewmodel

import viewstate.SearchViewState as ViewState

internal fun broadcasterClickJob(viewModel: SearchViewModel) {
    viewModel.viewState.setValue(ViewState.OpenBroadcasterDetails)
}
