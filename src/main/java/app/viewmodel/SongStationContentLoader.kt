/*
 * Asks the repository for the content of station 91328, using the song current-show and
 * playing-songs endpoints, with the last flag false.
 */
package app.viewmodel

import app.domain.ApiEndpoint

class SongStationContentLoader(
    private val viewModel: SplashViewModel
) {
    suspend fun run() =
        viewModel.repository.getStationContent(
            viewModel.tag,
            "91328",
            ApiEndpoint.SONG_CURRENT_SHOW,
            ApiEndpoint.PLAYING_SONGS,
            false
        )
}
