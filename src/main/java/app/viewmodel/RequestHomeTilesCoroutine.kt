package app.viewmodel

import app.domain.ApiEndpoint

/**
 * Requests the V3 home tiles for [HomeViewModel].
 */
internal class RequestHomeTilesCoroutine(private val viewModel: HomeViewModel) {

    suspend operator fun invoke() {
        // Fetches HOME_TILES_V3, passing true as fetch's second argument.
        viewModel.fetch(ApiEndpoint.HOME_TILES_V3, true)
    }
}
