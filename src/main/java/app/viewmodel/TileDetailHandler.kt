/*
 * Records the tapped tile as selected, then picks the page's reaction by tile type: artist
 * carousels cache the broadcaster id and post a loaded state, playable types start playback, links
 * post an error state, and other types are only logged.
 */
package app.viewmodel

import app.logging.AppLogger as Log2

import com.bralevio.v3.rc.pojomodel.home.TileModel

/**
 * Handles detailed tile view actions on podcast page.
 */
class TileDetailHandler(
    private val tileModel: TileModel,
    private val viewModel: PodcastViewModel
) {
    suspend fun handleTileDetailView() {
        // A tile with no item is ignored entirely, so nothing is selected.
        tileModel.item?.let {
            viewModel.repository.selectTile(tileModel, 0)
            when (it.tileType) {
                PodcastType.ARTIST_CAROUSEL -> {
                    // The broadcaster id is cached before the loaded state is posted.
                    viewModel.repository.localCache.broadcasterId = it.broadcasterId
                    viewModel.mutableState.postValue(PodcastViewModel.PodcastViewState.LoadedState)
                }
                PodcastType.PODCAST -> {
                    viewModel.playTile(it)
                }
                PodcastType.URL_LINK -> {
                    viewModel.mutableState.postValue(PodcastViewModel.PodcastViewState.ErrorState)
                }
                PodcastType.STATION,
                PodcastType.AUDIO,
                PodcastType.LIVE -> {
                    viewModel.playTile(it)
                }
                else -> {
                    Log2.e {
                        "Not supported Tile on podcast page"
                    }
                }
            }
        }
    }
}
