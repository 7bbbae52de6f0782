/*
 * Asks the search view to open a tile's URL by setting an OpenUrl state that carries the web-tile
 * flag.
 */
package app.viewmodel

import viewstate.SearchViewState

internal class WebTileContinuation(
    private val viewModel: SearchViewModel,
    private val tileUrl: String,
    private val webTile: Boolean
) {
    suspend operator fun invoke() {
        viewModel.viewState.value = SearchViewState.OpenUrl(tileUrl, webTile)
    }
}
