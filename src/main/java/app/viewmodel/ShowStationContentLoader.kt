/*
 * Asks the repository for the content of station 91324, using the current-show and listen-again
 * endpoints, with the last flag false.
 */
package app.viewmodel

import app.domain.ApiEndpoint

class ShowStationContentLoader(
    private val viewModel: SplashViewModel
) {
    suspend fun run() =
        viewModel.repository.getStationContent(
            viewModel.tag,
            "91324",
            ApiEndpoint.SHOW_CURRENT_SHOW,
            ApiEndpoint.LISTEN_AGAIN,
            false
        )
}
